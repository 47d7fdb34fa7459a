/*
 * Aim of the gun an FRV gunner points through the window: yaw and pitch, sent up from the client.
 */
package com.example.sbwhelldiver.network

import com.google.common.collect.MapMaker
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.world.entity.player.Player
import net.neoforged.neoforge.network.handling.IPayloadContext

class FrvWindowAimPacket(val yaw: Float, val pitch: Float) {
    fun encode(buf: FriendlyByteBuf) { buf.writeFloat(yaw); buf.writeFloat(pitch) }

    companion object {
        /** Last input received from each player, read by the server code that acts on it. */
        val latest = MapMaker().weakKeys().makeMap<Player, FrvWindowAimPacket>()

        fun decode(buf: FriendlyByteBuf) = FrvWindowAimPacket(buf.readFloat(), buf.readFloat())

        fun handle(packet: FrvWindowAimPacket, context: IPayloadContext) {
            latest[context.player()] = packet
        }
    }
}
