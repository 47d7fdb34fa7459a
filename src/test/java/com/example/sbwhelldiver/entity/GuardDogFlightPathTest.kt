/*
 * Builds a stone wall three blocks high at x 3 between a flyer at x 0.5 and a destination at x
 * 6.5, both at y 65. It checks that GuardDogFlightPath.next returns a waypoint other than the
 * destination, with clear lines from the flyer to the waypoint and from the waypoint to the
 * destination.
 */
package com.example.sbwhelldiver.entity

import com.example.sbwhelldiver.TestHost
import net.minecraft.core.BlockPos
import net.minecraft.world.level.block.Blocks
import net.minecraft.world.phys.Vec3
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class GuardDogFlightPathTest {
    @Test
    fun nextSteersAroundABlockingWall() {
        val world = TestHost.World()
        for (y in 64..66) world.level.setBlock(BlockPos(3, y, 0), Blocks.STONE.defaultBlockState(), 3)
        val drone = world.monster(0.5, 65.0, 0.5)
        val path = GuardDogFlightPath(drone)
        val destination = Vec3(6.5, 65.0, 0.5)
        assertTrue(!path.clear(drone.position(), destination))
        // next must return a point here. The destination itself would fail, because the direct
        // line is blocked.
        val step = path.next(destination)!!
        assertNotEquals(destination, step)
        assertTrue(path.clear(drone.position(), step) && path.clear(step, destination))
    }
}
