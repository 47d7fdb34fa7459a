/*
 * The auto retract setting of this player as the server holds it, stored on the client.
 */
package com.example.sbwhelldiver.network

import net.minecraft.network.FriendlyByteBuf
import net.neoforged.neoforge.network.handling.IPayloadContext

class AutoRetractStatePacket(val enabled: Boolean) {
    fun encode(buf: FriendlyByteBuf) { buf.writeBoolean(enabled) }

    companion object {
        @Volatile var enabled = false

        fun decode(buf: FriendlyByteBuf) = AutoRetractStatePacket(buf.readBoolean())

        fun handle(packet: AutoRetractStatePacket, context: IPayloadContext) {
            enabled = packet.enabled
        }
    }
}
