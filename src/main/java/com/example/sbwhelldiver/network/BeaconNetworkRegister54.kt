/*
 * Handler function value that passes each EquipmentTerminalStatePacket and its payload context
 * unchanged to the held companion's handle method, returning nothing.
 */
package com.example.sbwhelldiver.network

import net.neoforged.neoforge.network.handling.IPayloadContext

internal class BeaconNetworkRegister54(
    private val companion: EquipmentTerminalStatePacket.Companion
) : (EquipmentTerminalStatePacket, IPayloadContext) -> Unit {
    override fun invoke(packet: EquipmentTerminalStatePacket, context: IPayloadContext) {
        companion.handle(packet, context)
    }
}
