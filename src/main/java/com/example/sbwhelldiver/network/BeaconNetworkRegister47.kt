/*
 * Decoder function value that builds a TacticalTerminalActionPacket from a registry-aware buffer
 * by delegating to the held companion's decode method.
 */
package com.example.sbwhelldiver.network

import net.minecraft.network.RegistryFriendlyByteBuf

internal class BeaconNetworkRegister47(
    private val companion: TacticalTerminalActionPacket.Companion
) : (RegistryFriendlyByteBuf) -> TacticalTerminalActionPacket {
    override fun invoke(buf: RegistryFriendlyByteBuf): TacticalTerminalActionPacket {
        return companion.decode(buf)
    }
}
