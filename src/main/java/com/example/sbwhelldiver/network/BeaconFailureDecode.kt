/*
 * A function value that reads one BeaconFailurePacket from a registry-aware buffer by calling the
 * companion's decode.
 */
package com.example.sbwhelldiver.network

import net.minecraft.network.RegistryFriendlyByteBuf

internal class BeaconFailureDecode(private val companion: BeaconFailurePacket.Companion) :
    (RegistryFriendlyByteBuf) -> BeaconFailurePacket {
    override fun invoke(buf: RegistryFriendlyByteBuf): BeaconFailurePacket = companion.decode(buf)
}
