/*
 * Server-world tests of the Pelican's cannon. A launched Pelican pitches down on its approach,
 * fires at a hostile monster and leaves its deployer unharmed. A lone round hits a monster
 * directly and is removed before it enters an unloaded chunk.
 */
package com.example.sbwhelldiver.entity

import com.example.sbwhelldiver.TestHost
import com.example.sbwhelldiver.init.ModEntities
import net.minecraft.world.phys.AABB
import net.minecraft.world.phys.Vec3
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class PelicanCannonTest {
    @Test
    fun cannonFiresBurstsAtAHostileTarget() {
        val world = TestHost.World()
        val player = world.player()
        // The large health pool keeps the target alive through the bursts, so the lost health can
        // be read.
        val target = world.monster(10.5, 64.0, 10.5).apply { setMaxHealth(10000f); health = 10000f }
        val pelican = ModEntities.PELICAN_DELIVERY.get().create(world.level)!!
        world.level.addFreshEntity(pelican)
        // The player's UUID is passed as the deployer, which the last assertion expects to be
        // spared.
        pelican.launch(Vec3(0.5, 84.0, 0.5), 0f, player.uuid)
        world.run(PelicanDeliveryEntity.APPROACH_TICKS.toInt() / 2)
        assertTrue(pelican.flightPitch(0f) > 0f && pelican.engineTilt(0f) < 90f, "nose down, engines forward on the approach")
        // Half the approach has already run, so this runs the second half plus 60 ticks of firing.
        world.run(PelicanDeliveryEntity.APPROACH_TICKS.toInt() / 2 + 60)
        assertTrue(target.health < 10000f, "hit by cannon rounds")
        assertTrue(player.health == player.maxHealth, "the deployer is spared")
    }

    @Test
    fun roundsHitDirectlyAndVanishBeforeUnloadedChunks() {
        val world = TestHost.World()
        val struck = world.monster(4.5, 69.5, 0.5).apply { setMaxHealth(1000f); health = 1000f }
        // The round starts four blocks from the monster and moves 2 blocks per tick along x, so it
        // reaches the monster within the three ticks run.
        ModEntities.PELICAN_CANNON_ROUND.get().create(world.level)!!.apply { setPos(0.5, 70.0, 0.5); deltaMovement = Vec3(2.0, 0.0, 0.0) }
            .also { world.level.addFreshEntity(it) }
        world.run(3)
        // Only the direct hit's 72 damage counts. The blast lands inside the hurt cooldown and
        // adds nothing.
        assertEquals(1000f - 72f, struck.health, "the direct hit's damage; the weaker blast falls in the hurt cooldown")
        // Chunk x 1 covers block x 16 to 31. A round at x 14 moving 4 blocks per tick would cross
        // x 16 in one tick, so it must be removed while still short of it.
        world.level.setChunkLoaded(1, 0, false)
        val round = ModEntities.PELICAN_CANNON_ROUND.get().create(world.level)!!.apply { setPos(14.0, 70.0, 0.5); deltaMovement = Vec3(4.0, 0.0, 0.0) }
        world.level.addFreshEntity(round)
        world.run(1)
        assertTrue(round.isRemoved)
        assertTrue(round.x < 16.0)
        assertFalse(world.level.getEntitiesOfClass(PelicanCannonRoundEntity::class.java, AABB(0.0, 0.0, 0.0, 64.0, 128.0, 64.0)).isNotEmpty())
    }
}
