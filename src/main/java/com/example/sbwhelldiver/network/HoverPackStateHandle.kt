/*
 * A function value that passes each received HoverPackStatePacket and its payload context to the
 * companion's handle method, adding no logic of its own.
 */
package com.example.sbwhelldiver.network

import net.neoforged.neoforge.network.handling.IPayloadContext

internal class HoverPackStateHandle(
    private val companion: HoverPackStatePacket.Companion,
) : (HoverPackStatePacket, IPayloadContext) -> Unit {
    override fun invoke(packet: HoverPackStatePacket, context: IPayloadContext) =
        companion.handle(packet, context)
}
