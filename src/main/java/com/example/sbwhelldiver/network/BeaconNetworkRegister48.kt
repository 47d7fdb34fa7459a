/*
 * Handler function value that passes each TacticalTerminalActionPacket and its payload context
 * unchanged to the held companion's handle method, returning nothing.
 */
package com.example.sbwhelldiver.network

import net.neoforged.neoforge.network.handling.IPayloadContext

internal class BeaconNetworkRegister48(
    private val companion: TacticalTerminalActionPacket.Companion
) : (TacticalTerminalActionPacket, IPayloadContext) -> Unit {
    override fun invoke(packet: TacticalTerminalActionPacket, context: IPayloadContext) {
        companion.handle(packet, context)
    }
}
