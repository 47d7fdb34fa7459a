/*
 * Selects the hotbar slot the beacon is drawn in (-1 puts it away), sent up to BeaconInput.
 */
package com.example.sbwhelldiver.network

import com.example.sbwhelldiver.stratagem.BeaconInput
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.server.level.ServerPlayer
import net.neoforged.neoforge.network.handling.IPayloadContext

class BeaconQuickSlotPacket(val slot: Int) {
    fun encode(buf: RegistryFriendlyByteBuf) { buf.writeVarInt(slot) }

    companion object {
        fun decode(buf: RegistryFriendlyByteBuf) = BeaconQuickSlotPacket(buf.readVarInt())

        fun handle(packet: BeaconQuickSlotPacket, context: IPayloadContext) {
            (context.player() as? ServerPlayer)?.let { BeaconInput.quickSlot(it, packet.slot) }
        }
    }
}
