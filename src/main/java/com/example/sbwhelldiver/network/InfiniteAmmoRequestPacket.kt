/*
 * Asks the server to turn infinite ammo on or off for the sending player; the setting is kept in the
 * player's persistent data and the server answers with InfiniteAmmoStatePacket.
 */
package com.example.sbwhelldiver.network

import net.minecraft.network.FriendlyByteBuf
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.player.Player
import net.neoforged.neoforge.network.handling.IPayloadContext

class InfiniteAmmoRequestPacket(val enabled: Boolean) {
    fun encode(buf: FriendlyByteBuf) { buf.writeBoolean(enabled) }

    companion object {
        const val KEY = "sbw_helldiver.infinite_ammo"

        fun enabled(player: Player) = player.persistentData.getBoolean(KEY)

        fun decode(buf: FriendlyByteBuf) = InfiniteAmmoRequestPacket(buf.readBoolean())

        fun handle(packet: InfiniteAmmoRequestPacket, context: IPayloadContext) {
            val player = context.player() as? ServerPlayer ?: return
            player.persistentData.putBoolean(KEY, packet.enabled)
            BeaconNetwork.CHANNEL.sendTo(InfiniteAmmoStatePacket(enabled(player)), player)
        }
    }
}
