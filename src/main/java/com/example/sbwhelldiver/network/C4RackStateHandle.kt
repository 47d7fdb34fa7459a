/*
 * A function value that passes each received C4RackStatePacket and its payload context to the
 * companion's handle method, adding no logic of its own.
 */
package com.example.sbwhelldiver.network

import net.neoforged.neoforge.network.handling.IPayloadContext

internal class C4RackStateHandle(
    private val companion: C4RackStatePacket.Companion,
) : (C4RackStatePacket, IPayloadContext) -> Unit {
    override fun invoke(packet: C4RackStatePacket, context: IPayloadContext) =
        companion.handle(packet, context)
}
