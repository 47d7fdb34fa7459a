/*
 * Decoder function value that builds a TacticalTerminalOpenPacket from a registry-aware buffer by
 * delegating to the held companion's decode method.
 */
package com.example.sbwhelldiver.network

import net.minecraft.network.RegistryFriendlyByteBuf

internal class BeaconNetworkRegister44(
    private val companion: TacticalTerminalOpenPacket.Companion
) : (RegistryFriendlyByteBuf) -> TacticalTerminalOpenPacket {
    override fun invoke(buf: RegistryFriendlyByteBuf): TacticalTerminalOpenPacket {
        return companion.decode(buf)
    }
}
