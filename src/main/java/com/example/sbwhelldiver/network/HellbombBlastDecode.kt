/*
 * A function value that reads a HellbombBlastPacket from a plain buffer by calling the companion's
 * decode and returns the result as is.
 */
package com.example.sbwhelldiver.network

import net.minecraft.network.FriendlyByteBuf

internal class HellbombBlastDecode(
    private val companion: HellbombBlastPacket.Companion,
) : (FriendlyByteBuf) -> HellbombBlastPacket {
    override fun invoke(buf: FriendlyByteBuf): HellbombBlastPacket = companion.decode(buf)
}
