/*
 * Decoder function value that builds a BeaconQuickSlotPacket from a registry-aware buffer by
 * delegating to the held companion's decode.
 */
package com.example.sbwhelldiver.network

import net.minecraft.network.RegistryFriendlyByteBuf

internal class BeaconNetworkRegister32(
    private val companion: BeaconQuickSlotPacket.Companion
) : (RegistryFriendlyByteBuf) -> BeaconQuickSlotPacket {
    override fun invoke(buf: RegistryFriendlyByteBuf): BeaconQuickSlotPacket {
        return companion.decode(buf)
    }
}
