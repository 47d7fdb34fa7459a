/*
 * Cancels the prepared drop on the client.
 */
package com.example.sbwhelldiver.network

import net.minecraft.network.FriendlyByteBuf
import net.neoforged.neoforge.network.handling.IPayloadContext

/**
 * Carries no data, since encode writes nothing; handling it sets DropPreparePacket.last to null,
 * so client code reading that field stops seeing a prepared drop.
 */
class DropCancelPacket {
    fun encode(buf: FriendlyByteBuf) {}

    companion object {
        fun decode(buf: FriendlyByteBuf) = DropCancelPacket()

        fun handle(packet: DropCancelPacket, context: IPayloadContext) {
            DropPreparePacket.last = null
        }
    }
}
