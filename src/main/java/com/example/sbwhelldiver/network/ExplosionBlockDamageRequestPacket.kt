/*
 * Asks the server to turn explosion block damage on or off for the sending player; the setting is kept in the
 * player's persistent data and the server answers with ExplosionBlockDamageStatePacket.
 */
package com.example.sbwhelldiver.network

import net.minecraft.network.FriendlyByteBuf
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.player.Player
import net.neoforged.neoforge.network.handling.IPayloadContext

class ExplosionBlockDamageRequestPacket(val enabled: Boolean) {
    fun encode(buf: FriendlyByteBuf) { buf.writeBoolean(enabled) }

    companion object {
        const val KEY = "sbw_helldiver.explosion_block_damage"

        fun enabled(player: Player) = player.persistentData.getBoolean(KEY)

        fun decode(buf: FriendlyByteBuf) = ExplosionBlockDamageRequestPacket(buf.readBoolean())

        fun handle(packet: ExplosionBlockDamageRequestPacket, context: IPayloadContext) {
            val player = context.player() as? ServerPlayer ?: return
            player.persistentData.putBoolean(KEY, packet.enabled)
            BeaconNetwork.CHANNEL.sendTo(ExplosionBlockDamageStatePacket(enabled(player)), player)
        }
    }
}
