/*
 * Plays the host for the tests as the README example does: starts the mod once on the stand-in
 * host, and builds fresh worlds and clients.
 */
package com.example.sbwhelldiver

import example.RAIDER
import example.Raider
import example.startClient
import example.startHost
import example.startServer
import net.minecraft.client.Minecraft
import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer
import net.neoforged.fml.StandInLoader
import net.neoforged.neoforge.network.PacketDistributor

object TestHost {
    val loader: StandInLoader by lazy { startHost() }

    /** A fresh stand-in client, after the mod is loaded. */
    fun client(): Minecraft {
        loader
        return startClient()
    }

    class World {
        init { loader }

        val server = startServer()
        val level: ServerLevel = server.overworld()

        fun player(x: Double = 0.5, z: Double = 0.5) = ServerPlayer(server, level).also {
            it.setPos(x, 64.0, z)
            server.playerList.placeNewPlayer(it, null)
            PacketDistributor.serverPlayer = it
        }

        fun monster(x: Double, y: Double, z: Double) = Raider(RAIDER, level).also { it.setPos(x, y, z); level.addFreshEntity(it) }

        fun run(ticks: Int) = repeat(ticks) { server.tickServer() }
    }
}
