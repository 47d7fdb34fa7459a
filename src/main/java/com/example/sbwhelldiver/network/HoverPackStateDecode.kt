/*
 * A function value that reads a HoverPackStatePacket from a plain buffer by calling the
 * companion's decode and returns the result as is.
 */
package com.example.sbwhelldiver.network

import net.minecraft.network.FriendlyByteBuf

internal class HoverPackStateDecode(
    private val companion: HoverPackStatePacket.Companion,
) : (FriendlyByteBuf) -> HoverPackStatePacket {
    override fun invoke(buf: FriendlyByteBuf): HoverPackStatePacket = companion.decode(buf)
}
