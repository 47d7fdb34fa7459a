/*
 * Steering input of a player during a drop: strafe and forward, sent up from the client.
 */
package com.example.sbwhelldiver.network

import com.google.common.collect.MapMaker
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.world.entity.player.Player
import net.neoforged.neoforge.network.handling.IPayloadContext

class DropSteerPacket(val strafe: Float, val forward: Float) {
    fun encode(buf: FriendlyByteBuf) { buf.writeFloat(strafe); buf.writeFloat(forward) }

    companion object {
        /** Last input received from each player, read by the server code that acts on it. */
        val latest = MapMaker().weakKeys().makeMap<Player, DropSteerPacket>()

        fun decode(buf: FriendlyByteBuf) = DropSteerPacket(buf.readFloat(), buf.readFloat())

        fun handle(packet: DropSteerPacket, context: IPayloadContext) {
            latest[context.player()] = packet
        }
    }
}
