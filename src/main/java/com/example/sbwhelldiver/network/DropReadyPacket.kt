/*
 * The client is ready for the prepared drop.
 */
package com.example.sbwhelldiver.network

import net.minecraft.network.FriendlyByteBuf
import net.neoforged.neoforge.network.handling.IPayloadContext

class DropReadyPacket {
    fun encode(buf: FriendlyByteBuf) {}

    companion object {
        /** Players whose client reported ready. */
        val ready: MutableSet<java.util.UUID> = java.util.concurrent.ConcurrentHashMap.newKeySet()

        fun decode(buf: FriendlyByteBuf) = DropReadyPacket()

        fun handle(packet: DropReadyPacket, context: IPayloadContext) {
            ready.add(context.player().uuid)
        }
    }
}
