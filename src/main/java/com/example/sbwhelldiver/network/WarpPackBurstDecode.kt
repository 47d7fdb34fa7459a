/*
 * A function value that reads a WarpPackBurstPacket from a plain buffer by calling the companion's
 * decode and returns the result as is.
 */
package com.example.sbwhelldiver.network

import net.minecraft.network.FriendlyByteBuf

internal class WarpPackBurstDecode(
    private val companion: WarpPackBurstPacket.Companion,
) : (FriendlyByteBuf) -> WarpPackBurstPacket {
    override fun invoke(buf: FriendlyByteBuf): WarpPackBurstPacket = companion.decode(buf)
}
