package com.example.sbwhelldiver.entity

import com.example.sbwhelldiver.TestHost
import com.example.sbwhelldiver.init.ModEntities
import net.minecraft.world.phys.AABB
import net.minecraft.world.phys.Vec3
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class PelicanCannonTest {
    @Test
    fun cannonFiresBurstsAtAHostileTarget() {
        val world = TestHost.World()
        val player = world.player()
        val target = world.monster(10.5, 64.0, 10.5).apply { setMaxHealth(10000f); health = 10000f }
        val pelican = ModEntities.PELICAN_DELIVERY.get().create(world.level)!!
        world.level.addFreshEntity(pelican)
        pelican.launch(Vec3(0.5, 84.0, 0.5), 0f, player.uuid)
        world.run(PelicanDeliveryEntity.APPROACH_TICKS.toInt() + 60)
        assertTrue(target.health < 10000f, "hit by cannon rounds")
        assertTrue(player.health == player.maxHealth, "the deployer is spared")
    }

    @Test
    fun roundsVanishBeforeUnloadedChunks() {
        val world = TestHost.World()
        world.level.setChunkLoaded(1, 0, false)
        val round = ModEntities.PELICAN_CANNON_ROUND.get().create(world.level)!!.apply { setPos(14.0, 70.0, 0.5); deltaMovement = Vec3(4.0, 0.0, 0.0) }
        world.level.addFreshEntity(round)
        world.run(1)
        assertTrue(round.isRemoved)
        assertTrue(round.x < 16.0)
        assertFalse(world.level.getEntitiesOfClass(PelicanCannonRoundEntity::class.java, AABB(0.0, 0.0, 0.0, 64.0, 128.0, 64.0)).isNotEmpty())
    }
}
