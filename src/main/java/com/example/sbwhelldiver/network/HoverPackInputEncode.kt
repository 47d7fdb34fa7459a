/*
 * A stateless singleton that writes a HoverPackInputPacket into a buffer through the packet's own
 * encode.
 */
package com.example.sbwhelldiver.network

import net.minecraft.network.FriendlyByteBuf

internal object HoverPackInputEncode : (HoverPackInputPacket, FriendlyByteBuf) -> Unit {
    override fun invoke(packet: HoverPackInputPacket, buf: FriendlyByteBuf) = packet.encode(buf)
}
