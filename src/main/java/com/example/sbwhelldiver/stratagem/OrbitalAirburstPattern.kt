/*
 * Spreads an airburst's bomblets over a cone around the shell's flight axis. Directions follow a
 * golden-angle spiral, so they cover the cone evenly, and the seed turns the whole spiral and
 * jitters each direction a little, so one shell always gives the same pattern.
 */
package com.example.sbwhelldiver.stratagem

import com.example.sbwhelldiver.config.AirburstSettings
import java.util.Random
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import net.minecraft.world.phys.Vec3

object OrbitalAirburstPattern {
    private val GOLDEN_ANGLE = PI * (3.0 - sqrt(5.0))

    /** Returns settings.children unit vectors. */
    fun directions(axis: Vec3, settings: AirburstSettings, seed: Long): List<Vec3> {
        val forward = axis.normalize().takeIf { it.lengthSqr() > 0.0 } ?: Vec3(0.0, -1.0, 0.0)
        // Any vector not parallel to the axis gives the two sideways axes of the cone.
        val helper = if (abs(forward.y) < 0.9) Vec3(0.0, 1.0, 0.0) else Vec3(1.0, 0.0, 0.0)
        val side = forward.cross(helper).normalize()
        val up = forward.cross(side)
        val random = Random(seed)
        val turn = random.nextDouble() * 2.0 * PI
        val spread = Math.toRadians(settings.spreadDegrees)
        val count = settings.children
        return List(count) { i ->
            val azimuth = turn + i * GOLDEN_ANGLE + (random.nextDouble() - 0.5) * 0.2
            // sqrt keeps equal areas per bomblet across the cone's cross-section.
            val polar = spread * sqrt((i + 0.5) / count) * (0.9 + random.nextDouble() * 0.2)
            forward.scale(cos(polar))
                .add(side.scale(sin(polar) * cos(azimuth)))
                .add(up.scale(sin(polar) * sin(azimuth)))
                .normalize()
        }
    }
}
