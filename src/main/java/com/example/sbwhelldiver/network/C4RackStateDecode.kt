/*
 * A function value that builds a C4RackStatePacket from a buffer by calling the companion's
 * decode.
 */
package com.example.sbwhelldiver.network

import net.minecraft.network.FriendlyByteBuf

internal class C4RackStateDecode(
    private val companion: C4RackStatePacket.Companion,
) : (FriendlyByteBuf) -> C4RackStatePacket {
    override fun invoke(buf: FriendlyByteBuf): C4RackStatePacket = companion.decode(buf)
}
