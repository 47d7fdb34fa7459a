/*
 * A stateless singleton that writes a HoverPackStatePacket into a buffer through the packet's own
 * encode.
 */
package com.example.sbwhelldiver.network

import net.minecraft.network.FriendlyByteBuf

internal object HoverPackStateEncode : (HoverPackStatePacket, FriendlyByteBuf) -> Unit {
    override fun invoke(packet: HoverPackStatePacket, buf: FriendlyByteBuf) = packet.encode(buf)
}
