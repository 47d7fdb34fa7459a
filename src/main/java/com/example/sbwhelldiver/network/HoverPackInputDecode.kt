/*
 * A function value that reads a HoverPackInputPacket from a plain buffer by calling the
 * companion's decode and returns the result as is.
 */
package com.example.sbwhelldiver.network

import net.minecraft.network.FriendlyByteBuf

internal class HoverPackInputDecode(
    private val companion: HoverPackInputPacket.Companion,
) : (FriendlyByteBuf) -> HoverPackInputPacket {
    override fun invoke(buf: FriendlyByteBuf): HoverPackInputPacket = companion.decode(buf)
}
