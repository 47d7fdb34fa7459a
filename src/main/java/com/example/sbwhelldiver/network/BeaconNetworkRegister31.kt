/*
 * Singleton encoder function that writes a BeaconQuickSlotPacket by delegating to its own encode
 * on the given buffer.
 */
package com.example.sbwhelldiver.network

import net.minecraft.network.RegistryFriendlyByteBuf

internal object BeaconNetworkRegister31 : (BeaconQuickSlotPacket, RegistryFriendlyByteBuf) -> Unit {
    override fun invoke(packet: BeaconQuickSlotPacket, buf: RegistryFriendlyByteBuf) {
        packet.encode(buf)
    }
}
