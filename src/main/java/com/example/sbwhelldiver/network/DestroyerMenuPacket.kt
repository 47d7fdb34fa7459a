/*
 * Opens (or closes) the destroyer menu on the client.
 */
package com.example.sbwhelldiver.network

import net.minecraft.network.FriendlyByteBuf
import net.neoforged.neoforge.network.handling.IPayloadContext

class DestroyerMenuPacket(val open: Boolean) {
    fun encode(buf: FriendlyByteBuf) { buf.writeBoolean(open) }

    companion object {
        /** Last state received on this client, read by the client code that shows it. */
        @Volatile var last: DestroyerMenuPacket? = null

        fun decode(buf: FriendlyByteBuf) = DestroyerMenuPacket(buf.readBoolean())

        fun handle(packet: DestroyerMenuPacket, context: IPayloadContext) {
            last = packet
        }
    }
}
