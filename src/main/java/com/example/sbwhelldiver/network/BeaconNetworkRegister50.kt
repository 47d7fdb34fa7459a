/*
 * Decoder function value that builds an EquipmentTerminalInputPacket from a registry-aware buffer
 * by delegating to the held companion's decode method.
 */
package com.example.sbwhelldiver.network

import net.minecraft.network.RegistryFriendlyByteBuf

internal class BeaconNetworkRegister50(
    private val companion: EquipmentTerminalInputPacket.Companion
) : (RegistryFriendlyByteBuf) -> EquipmentTerminalInputPacket {
    override fun invoke(buf: RegistryFriendlyByteBuf): EquipmentTerminalInputPacket {
        return companion.decode(buf)
    }
}
