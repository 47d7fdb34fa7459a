/*
 * A function value that reads a JumpPackThrustPacket from a plain buffer by calling the
 * companion's decode and returns the result as is.
 */
package com.example.sbwhelldiver.network

import net.minecraft.network.FriendlyByteBuf

internal class JumpPackThrustDecode(
    private val companion: JumpPackThrustPacket.Companion,
) : (FriendlyByteBuf) -> JumpPackThrustPacket {
    override fun invoke(buf: FriendlyByteBuf): JumpPackThrustPacket = companion.decode(buf)
}
