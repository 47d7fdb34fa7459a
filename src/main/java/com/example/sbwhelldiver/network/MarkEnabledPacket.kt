/*
 * Whether marking is enabled, stored on the client.
 */
package com.example.sbwhelldiver.network

import net.minecraft.network.FriendlyByteBuf
import net.neoforged.neoforge.network.handling.IPayloadContext

class MarkEnabledPacket(val enabled: Boolean) {
    fun encode(buf: FriendlyByteBuf) { buf.writeBoolean(enabled) }

    companion object {
        /** Last state received on this client, read by the client code that shows it. */
        @Volatile var last: MarkEnabledPacket? = null

        fun decode(buf: FriendlyByteBuf) = MarkEnabledPacket(buf.readBoolean())

        fun handle(packet: MarkEnabledPacket, context: IPayloadContext) {
            last = packet
        }
    }
}
