/*
 * The outcome of a tactical terminal action, sent back to the client that asked.
 */
package com.example.sbwhelldiver.network

import net.minecraft.core.BlockPos
import net.minecraft.network.RegistryFriendlyByteBuf
import net.neoforged.neoforge.network.handling.IPayloadContext

class TacticalTerminalResultPacket(val pos: BlockPos, val action: Int, val accepted: Boolean) {
    fun encode(buf: RegistryFriendlyByteBuf) { buf.writeBlockPos(pos); buf.writeVarInt(action); buf.writeBoolean(accepted) }

    companion object {
        /** Last state received on this client, read by the client code that shows it. */
        @Volatile var last: TacticalTerminalResultPacket? = null

        fun decode(buf: RegistryFriendlyByteBuf) = TacticalTerminalResultPacket(buf.readBlockPos(), buf.readVarInt(), buf.readBoolean())

        fun handle(packet: TacticalTerminalResultPacket, context: IPayloadContext) {
            last = packet
        }
    }
}
