/*
 * A stateless singleton that writes a HellbombBlastPacket into a buffer through the packet's own
 * encode.
 */
package com.example.sbwhelldiver.network

import net.minecraft.network.FriendlyByteBuf

internal object HellbombBlastEncode : (HellbombBlastPacket, FriendlyByteBuf) -> Unit {
    override fun invoke(packet: HellbombBlastPacket, buf: FriendlyByteBuf) = packet.encode(buf)
}
