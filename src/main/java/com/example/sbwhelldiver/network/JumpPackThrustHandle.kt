/*
 * A function value that passes each received JumpPackThrustPacket and its payload context to the
 * companion's handle method, adding no logic of its own.
 */
package com.example.sbwhelldiver.network

import net.neoforged.neoforge.network.handling.IPayloadContext

internal class JumpPackThrustHandle(
    private val companion: JumpPackThrustPacket.Companion,
) : (JumpPackThrustPacket, IPayloadContext) -> Unit {
    override fun invoke(packet: JumpPackThrustPacket, context: IPayloadContext) =
        companion.handle(packet, context)
}
