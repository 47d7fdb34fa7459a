/*
 * Handler function value that passes each TacticalTerminalResultPacket and its payload context
 * unchanged to the held companion's handle method, returning nothing.
 */
package com.example.sbwhelldiver.network

import net.neoforged.neoforge.network.handling.IPayloadContext

internal class BeaconNetworkRegister42(
    private val companion: TacticalTerminalResultPacket.Companion
) : (TacticalTerminalResultPacket, IPayloadContext) -> Unit {
    override fun invoke(packet: TacticalTerminalResultPacket, context: IPayloadContext) {
        companion.handle(packet, context)
    }
}
