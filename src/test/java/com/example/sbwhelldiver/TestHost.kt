/*
 * Plays the host for the tests: loads the mod once on the stand-in host (with TaCZ present),
 * posts the events the host would, and builds fresh worlds with a stone floor at y 63.
 */
package com.example.sbwhelldiver

import net.minecraft.client.Minecraft
import net.minecraft.client.multiplayer.ClientLevel
import net.minecraft.client.player.LocalPlayer
import net.minecraft.core.BlockPos
import net.minecraft.server.MinecraftServer
import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.Mob
import net.minecraft.world.entity.MobCategory
import net.minecraft.world.entity.monster.Enemy
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Blocks
import net.neoforged.fml.ModList
import net.neoforged.fml.StandInLoader
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent
import net.neoforged.neoforge.client.event.EntityRenderersEvent
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent
import net.neoforged.neoforge.network.PacketDistributor
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent

object TestHost {
    val loader: StandInLoader by lazy {
        ModList.get().setLoaded("tacz", true)
        StandInLoader.load(SbwHelldiver::class.java).also {
            it.postRegistries()
            it.post(RegisterPayloadHandlersEvent())
            it.post(FMLClientSetupEvent())
            it.post(EntityRenderersEvent.RegisterRenderers())
            it.post(RegisterParticleProvidersEvent())
            it.post(RegisterClientExtensionsEvent())
        }
    }

    class Monster(type: EntityType<out Monster>, level: Level) : Mob(type, level), Enemy

    val MONSTER: EntityType<Monster> = EntityType.Builder.of(::Monster, MobCategory.MONSTER).sized(0.6f, 1.8f).build("monster")

    /** A fresh stand-in client with a level and a local player at the origin, made the Minecraft instance. */
    fun client(): Minecraft = Minecraft().also { mc ->
        loader
        Minecraft.setInstance(mc)
        mc.level = ClientLevel()
        mc.particleEngine.level = mc.level
        mc.player = LocalPlayer(mc.level).also { it.setPos(0.0, 64.0, 0.0); mc.level.addFreshEntity(it) }
        mc.cameraEntity = mc.player
    }

    class World {
        val server = MinecraftServer()
        val level: ServerLevel = server.overworld()

        init {
            loader
            for (x in -16..16) for (z in -16..16) level.setBlock(BlockPos(x, 63, z), Blocks.STONE.defaultBlockState(), 3)
        }

        fun player(x: Double = 0.5, z: Double = 0.5) = ServerPlayer(server, level).also {
            it.setPos(x, 64.0, z)
            server.playerList.placeNewPlayer(it, null)
            PacketDistributor.serverPlayer = it
        }

        fun monster(x: Double, y: Double, z: Double) = Monster(MONSTER, level).also { it.setPos(x, y, z); level.addFreshEntity(it) }

        fun run(ticks: Int) = repeat(ticks) { server.tickServer() }
    }
}
