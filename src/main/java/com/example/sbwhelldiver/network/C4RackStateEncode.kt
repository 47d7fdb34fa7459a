/*
 * A stateless singleton that writes a C4RackStatePacket into a buffer through the packet's own
 * encode.
 */
package com.example.sbwhelldiver.network

import net.minecraft.network.FriendlyByteBuf

internal object C4RackStateEncode : (C4RackStatePacket, FriendlyByteBuf) -> Unit {
    override fun invoke(packet: C4RackStatePacket, buf: FriendlyByteBuf) = packet.encode(buf)
}
