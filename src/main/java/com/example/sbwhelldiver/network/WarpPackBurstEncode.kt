/*
 * A stateless singleton that writes a WarpPackBurstPacket into a buffer through the packet's own
 * encode.
 */
package com.example.sbwhelldiver.network

import net.minecraft.network.FriendlyByteBuf

internal object WarpPackBurstEncode : (WarpPackBurstPacket, FriendlyByteBuf) -> Unit {
    override fun invoke(packet: WarpPackBurstPacket, buf: FriendlyByteBuf) = packet.encode(buf)
}
