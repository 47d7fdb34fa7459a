/*
 * The airburst shell resumes a burst after a reload by index into the pattern, so the pattern must
 * repeat for one seed, hold one direction per bomblet, and stay inside the cone around the axis
 * (also for an axis straight down, where the sideways axes are built differently).
 */
package com.example.sbwhelldiver.stratagem

import com.example.sbwhelldiver.config.AirburstSettings
import kotlin.math.abs
import kotlin.math.acos
import net.minecraft.world.phys.Vec3
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class OrbitalAirburstPatternTest {
    @Test
    fun patternRepeatsPerSeedAndStaysInCone() {
        val settings = AirburstSettings(children = 9, spreadDegrees = 30.0)
        for (axis in listOf(Vec3(0.0, -1.0, 0.0), Vec3(1.0, -1.0, 0.5))) {
            val first = OrbitalAirburstPattern.directions(axis, settings, 42L)
            assertEquals(first, OrbitalAirburstPattern.directions(axis, settings, 42L))
            assertEquals(9, first.size)
            val forward = axis.normalize()
            for (direction in first) {
                assertTrue(abs(direction.length() - 1.0) < 1e-9)
                assertTrue(Math.toDegrees(acos(direction.dot(forward).coerceIn(-1.0, 1.0))) <= 30.0 * 1.1 + 1e-6)
            }
        }
    }

    @Test
    fun savedSettingsLoadBackAndMissingKeysKeepDefaults() {
        val settings = AirburstSettings(direct = 5f, children = 3, childSpeed = 1.5)
        assertEquals(settings, AirburstSettings.load(settings.save()))
        assertEquals(AirburstSettings(), AirburstSettings.load(net.minecraft.nbt.CompoundTag()))
    }
}
