/*
 * Singleton encoder function that writes a BackpackInteractPacket by delegating to its own encode
 * on the buffer.
 */
package com.example.sbwhelldiver.network

import net.minecraft.network.FriendlyByteBuf

internal object BeaconNetworkRegister37 : (BackpackInteractPacket, FriendlyByteBuf) -> Unit {
    override fun invoke(packet: BackpackInteractPacket, buf: FriendlyByteBuf) {
        packet.encode(buf)
    }
}
