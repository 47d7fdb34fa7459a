/*
 * Creates a ground fire zone of radius 3 in a server world and checks which blocks catch fire,
 * including cleared cover. It also checks that a monster in the zone burns and is hurt once, that
 * a repeat create returns the same zone, and that the zone and its fire are gone after the
 * lifetime.
 */
package com.example.sbwhelldiver.entity

import com.example.sbwhelldiver.TestHost
import com.example.sbwhelldiver.init.ModBlocks
import net.minecraft.core.BlockPos
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.phys.Vec3
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class GroundFireTest {
    @Test
    fun laysFireIgnitesRefreshesAndExpires() {
        val world = TestHost.World()
        val fire = ModBlocks.SENTRY_FIRE.get()
        world.level.setBlock(BlockPos(0, 64, 2), Blocks.SHORT_GRASS.defaultBlockState(), 3)
        val zone = GroundFireEntity.create(world.level, Vec3(0.5, 64.0, 0.5), radius = 3.0, lifetimeTicks = 40)
        // From the centre (0.5, 64, 0.5), the block at x 2 lies within radius 3 and burns, while x
        // 4 lies outside it.
        assertTrue(world.level.getBlockState(BlockPos(2, 64, 0)).`is`(fire))
        assertFalse(world.level.getBlockState(BlockPos(4, 64, 0)).`is`(fire))
        assertTrue(world.level.getBlockState(BlockPos(0, 64, 2)).`is`(fire), "tagged cover is cleared")
        val victim = world.monster(1.5, 64.0, 0.5)
        world.run(5)
        assertTrue(victim.remainingFireTicks > 0)
        // Five ticks cost the monster just 1 health, because the hurt cooldown blocks further
        // hits.
        assertEquals(victim.maxHealth - 1f, victim.health, "one hit within the hurt cooldown")
        // A second create at the same spot returns the existing zone rather than a new one.
        assertEquals(zone, GroundFireEntity.create(world.level, Vec3(0.5, 64.0, 0.5), radius = 3.0, lifetimeTicks = 40))
        // Sixty more ticks pass the 40-tick lifetime, and the fire the zone laid is removed with
        // it.
        world.run(60)
        assertTrue(zone.isRemoved)
        assertFalse(world.level.getBlockState(BlockPos(2, 64, 0)).`is`(fire))
    }
}
