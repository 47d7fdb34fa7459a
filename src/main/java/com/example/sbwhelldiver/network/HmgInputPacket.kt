/*
 * Fire and aim keys of a player manning a mounted heavy weapon, sent up from the client.
 */
package com.example.sbwhelldiver.network

import com.google.common.collect.MapMaker
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.world.entity.player.Player
import net.neoforged.neoforge.network.handling.IPayloadContext

class HmgInputPacket(val firing: Boolean, val aiming: Boolean) {
    fun encode(buf: FriendlyByteBuf) { buf.writeBoolean(firing); buf.writeBoolean(aiming) }

    companion object {
        /** Last input received from each player, read by the server code that acts on it. */
        val latest = MapMaker().weakKeys().makeMap<Player, HmgInputPacket>()

        fun decode(buf: FriendlyByteBuf) = HmgInputPacket(buf.readBoolean(), buf.readBoolean())

        fun handle(packet: HmgInputPacket, context: IPayloadContext) {
            latest[context.player()] = packet
        }
    }
}
