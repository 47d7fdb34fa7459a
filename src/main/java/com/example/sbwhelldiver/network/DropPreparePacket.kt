/*
 * Tells the client a drop is being prepared and starts in the given number of ticks.
 */
package com.example.sbwhelldiver.network

import net.minecraft.network.FriendlyByteBuf
import net.neoforged.neoforge.network.handling.IPayloadContext

class DropPreparePacket(val ticks: Int) {
    fun encode(buf: FriendlyByteBuf) { buf.writeVarInt(ticks) }

    companion object {
        /** Last state received on this client, read by the client code that shows it. */
        @Volatile var last: DropPreparePacket? = null

        fun decode(buf: FriendlyByteBuf) = DropPreparePacket(buf.readVarInt())

        fun handle(packet: DropPreparePacket, context: IPayloadContext) {
            last = packet
        }
    }
}
