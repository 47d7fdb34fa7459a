/*
 * Decoder function value that reads a BackpackInteractPacket from a plain buffer by delegating to
 * the held companion's decode.
 */
package com.example.sbwhelldiver.network

import net.minecraft.network.FriendlyByteBuf

internal class BeaconNetworkRegister38(
    private val companion: BackpackInteractPacket.Companion
) : (FriendlyByteBuf) -> BackpackInteractPacket {
    override fun invoke(buf: FriendlyByteBuf): BackpackInteractPacket {
        return companion.decode(buf)
    }
}
