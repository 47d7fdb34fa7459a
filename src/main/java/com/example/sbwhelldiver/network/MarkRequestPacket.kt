/*
 * A request to mark a block position; the server keeps one mark per player and answers with
 * MarkSnapshotPacket.
 */
package com.example.sbwhelldiver.network

import net.minecraft.core.BlockPos
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.server.level.ServerPlayer
import net.neoforged.neoforge.network.handling.IPayloadContext

class MarkRequestPacket(val pos: BlockPos) {
    fun encode(buf: FriendlyByteBuf) { buf.writeBlockPos(pos) }

    companion object {
        /** The current mark of each player. */
        val marks = java.util.concurrent.ConcurrentHashMap<java.util.UUID, BlockPos>()

        fun decode(buf: FriendlyByteBuf) = MarkRequestPacket(buf.readBlockPos())

        fun handle(packet: MarkRequestPacket, context: IPayloadContext) {
            val player = context.player() as? ServerPlayer ?: return
            marks[player.uuid] = packet.pos
            BeaconNetwork.CHANNEL.sendTo(MarkSnapshotPacket(packet.pos), player)
        }
    }
}
