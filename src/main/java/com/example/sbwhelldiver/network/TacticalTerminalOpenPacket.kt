/*
 * Opens the tactical terminal at a position on the client.
 */
package com.example.sbwhelldiver.network

import net.minecraft.core.BlockPos
import net.minecraft.network.RegistryFriendlyByteBuf
import net.neoforged.neoforge.network.handling.IPayloadContext

class TacticalTerminalOpenPacket(val pos: BlockPos) {
    fun encode(buf: RegistryFriendlyByteBuf) { buf.writeBlockPos(pos) }

    companion object {
        /** Last state received on this client, read by the client code that shows it. */
        @Volatile var last: TacticalTerminalOpenPacket? = null

        fun decode(buf: RegistryFriendlyByteBuf) = TacticalTerminalOpenPacket(buf.readBlockPos())

        fun handle(packet: TacticalTerminalOpenPacket, context: IPayloadContext) {
            last = packet
        }
    }
}
