/*
 * Handler function value that passes each EquipmentTerminalInputPacket and its payload context
 * unchanged to the held companion's handle method, returning nothing.
 */
package com.example.sbwhelldiver.network

import net.neoforged.neoforge.network.handling.IPayloadContext

internal class BeaconNetworkRegister51(
    private val companion: EquipmentTerminalInputPacket.Companion
) : (EquipmentTerminalInputPacket, IPayloadContext) -> Unit {
    override fun invoke(packet: EquipmentTerminalInputPacket, context: IPayloadContext) {
        companion.handle(packet, context)
    }
}
