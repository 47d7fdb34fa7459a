/*
 * A function value that passes each received HoverPackInputPacket and its payload context to the
 * companion's handle method, adding no logic of its own.
 */
package com.example.sbwhelldiver.network

import net.neoforged.neoforge.network.handling.IPayloadContext

internal class HoverPackInputHandle(
    private val companion: HoverPackInputPacket.Companion,
) : (HoverPackInputPacket, IPayloadContext) -> Unit {
    override fun invoke(packet: HoverPackInputPacket, context: IPayloadContext) =
        companion.handle(packet, context)
}
