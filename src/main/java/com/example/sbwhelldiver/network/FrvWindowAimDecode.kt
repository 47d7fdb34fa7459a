/*
 * A function value that builds a FrvWindowAimPacket from a buffer by calling the companion's
 * decode.
 */
package com.example.sbwhelldiver.network

import net.minecraft.network.FriendlyByteBuf

internal class FrvWindowAimDecode(
    private val companion: FrvWindowAimPacket.Companion,
) : (FriendlyByteBuf) -> FrvWindowAimPacket {
    override fun invoke(buf: FriendlyByteBuf): FrvWindowAimPacket = companion.decode(buf)
}
