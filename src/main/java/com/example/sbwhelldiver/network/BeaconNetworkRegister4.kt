/*
 * Singleton encoder function that writes a SiloFirePacket by delegating to its own encode on the
 * buffer.
 */
package com.example.sbwhelldiver.network

import net.minecraft.network.FriendlyByteBuf

internal object BeaconNetworkRegister4 : (SiloFirePacket, FriendlyByteBuf) -> Unit {
    override fun invoke(packet: SiloFirePacket, buf: FriendlyByteBuf) {
        packet.encode(buf)
    }
}
