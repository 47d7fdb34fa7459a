/*
 * A stateless singleton that writes a JumpPackThrustPacket into a buffer; the packet's own encode
 * chooses what is written.
 */
package com.example.sbwhelldiver.network

import net.minecraft.network.FriendlyByteBuf

internal object JumpPackThrustEncode : (JumpPackThrustPacket, FriendlyByteBuf) -> Unit {
    override fun invoke(packet: JumpPackThrustPacket, buf: FriendlyByteBuf) {
        packet.encode(buf)
    }
}
