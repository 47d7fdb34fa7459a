/*
 * Decoder function value that reads a SiloFirePacket from a plain buffer by delegating to the held
 * companion's decode.
 */
package com.example.sbwhelldiver.network

import net.minecraft.network.FriendlyByteBuf

internal class BeaconNetworkRegister5(
    private val companion: SiloFirePacket.Companion
) : (FriendlyByteBuf) -> SiloFirePacket {
    override fun invoke(buf: FriendlyByteBuf): SiloFirePacket {
        return companion.decode(buf)
    }
}
