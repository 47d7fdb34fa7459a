/*
 * Whether a mark at a position was accepted, sent to the client that asked.
 */
package com.example.sbwhelldiver.network

import net.minecraft.core.BlockPos
import net.minecraft.network.FriendlyByteBuf
import net.neoforged.neoforge.network.handling.IPayloadContext

class MarkFeedbackPacket(val pos: BlockPos, val accepted: Boolean) {
    fun encode(buf: FriendlyByteBuf) { buf.writeBlockPos(pos); buf.writeBoolean(accepted) }

    companion object {
        /** Last state received on this client, read by the client code that shows it. */
        @Volatile var last: MarkFeedbackPacket? = null

        fun decode(buf: FriendlyByteBuf) = MarkFeedbackPacket(buf.readBlockPos(), buf.readBoolean())

        fun handle(packet: MarkFeedbackPacket, context: IPayloadContext) {
            last = packet
        }
    }
}
