/*
 * The equipment terminal state at a position: the entry it shows, sent to the client.
 */
package com.example.sbwhelldiver.network

import net.minecraft.core.BlockPos
import net.minecraft.network.RegistryFriendlyByteBuf
import net.neoforged.neoforge.network.handling.IPayloadContext

class EquipmentTerminalStatePacket(val pos: BlockPos, val selected: Int) {
    fun encode(buf: RegistryFriendlyByteBuf) { buf.writeBlockPos(pos); buf.writeVarInt(selected) }

    companion object {
        /** Last state received on this client, read by the client code that shows it. */
        @Volatile var last: EquipmentTerminalStatePacket? = null

        fun decode(buf: RegistryFriendlyByteBuf) = EquipmentTerminalStatePacket(buf.readBlockPos(), buf.readVarInt())

        fun handle(packet: EquipmentTerminalStatePacket, context: IPayloadContext) {
            last = packet
        }
    }
}
