/*
 * Decoder function value that builds a TacticalTerminalResultPacket from a registry-aware buffer
 * by delegating to the held companion's decode method.
 */
package com.example.sbwhelldiver.network

import net.minecraft.network.RegistryFriendlyByteBuf

internal class BeaconNetworkRegister41(
    private val companion: TacticalTerminalResultPacket.Companion
) : (RegistryFriendlyByteBuf) -> TacticalTerminalResultPacket {
    override fun invoke(buf: RegistryFriendlyByteBuf): TacticalTerminalResultPacket {
        return companion.decode(buf)
    }
}
