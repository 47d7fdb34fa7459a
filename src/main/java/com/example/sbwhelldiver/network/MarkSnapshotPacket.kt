/*
 * The marked position the server holds for this player, stored on the client.
 */
package com.example.sbwhelldiver.network

import net.minecraft.core.BlockPos
import net.minecraft.network.FriendlyByteBuf
import net.neoforged.neoforge.network.handling.IPayloadContext

class MarkSnapshotPacket(val pos: BlockPos) {
    fun encode(buf: FriendlyByteBuf) { buf.writeBlockPos(pos) }

    companion object {
        /** Last state received on this client, read by the client code that shows it. */
        @Volatile var last: MarkSnapshotPacket? = null

        fun decode(buf: FriendlyByteBuf) = MarkSnapshotPacket(buf.readBlockPos())

        fun handle(packet: MarkSnapshotPacket, context: IPayloadContext) {
            last = packet
        }
    }
}
