/*
 * Handler function value that passes each TacticalTerminalOpenPacket and its payload context
 * unchanged to the held companion's handle method.
 */
package com.example.sbwhelldiver.network

import net.neoforged.neoforge.network.handling.IPayloadContext

internal class BeaconNetworkRegister45(
    private val companion: TacticalTerminalOpenPacket.Companion
) : (TacticalTerminalOpenPacket, IPayloadContext) -> Unit {
    override fun invoke(packet: TacticalTerminalOpenPacket, context: IPayloadContext) {
        companion.handle(packet, context)
    }
}
