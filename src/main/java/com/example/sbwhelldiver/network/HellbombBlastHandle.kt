/*
 * A function value that passes each received HellbombBlastPacket and its payload context to the
 * companion's handle method, adding no logic of its own.
 */
package com.example.sbwhelldiver.network

import net.neoforged.neoforge.network.handling.IPayloadContext

internal class HellbombBlastHandle(
    private val companion: HellbombBlastPacket.Companion,
) : (HellbombBlastPacket, IPayloadContext) -> Unit {
    override fun invoke(packet: HellbombBlastPacket, context: IPayloadContext) =
        companion.handle(packet, context)
}
