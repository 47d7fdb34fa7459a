/*
 * Asks the server to turn auto retract on or off for the sending player; the setting is kept in the
 * player's persistent data and the server answers with AutoRetractStatePacket.
 */
package com.example.sbwhelldiver.network

import net.minecraft.network.FriendlyByteBuf
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.player.Player
import net.neoforged.neoforge.network.handling.IPayloadContext

class AutoRetractRequestPacket(val enabled: Boolean) {
    fun encode(buf: FriendlyByteBuf) { buf.writeBoolean(enabled) }

    companion object {
        const val KEY = "sbw_helldiver.auto_retract"

        fun enabled(player: Player) = player.persistentData.getBoolean(KEY)

        fun decode(buf: FriendlyByteBuf) = AutoRetractRequestPacket(buf.readBoolean())

        fun handle(packet: AutoRetractRequestPacket, context: IPayloadContext) {
            val player = context.player() as? ServerPlayer ?: return
            player.persistentData.putBoolean(KEY, packet.enabled)
            BeaconNetwork.CHANNEL.sendTo(AutoRetractStatePacket(enabled(player)), player)
        }
    }
}
