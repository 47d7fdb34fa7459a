/*
 * Decoder function value that builds an EquipmentTerminalStatePacket from a registry-aware buffer
 * by delegating to the held companion's decode method.
 */
package com.example.sbwhelldiver.network

import net.minecraft.network.RegistryFriendlyByteBuf

internal class BeaconNetworkRegister53(
    private val companion: EquipmentTerminalStatePacket.Companion
) : (RegistryFriendlyByteBuf) -> EquipmentTerminalStatePacket {
    override fun invoke(buf: RegistryFriendlyByteBuf): EquipmentTerminalStatePacket {
        return companion.decode(buf)
    }
}
