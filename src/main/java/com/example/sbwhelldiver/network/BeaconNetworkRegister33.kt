/*
 * Handler function value that passes each BeaconQuickSlotPacket and its payload context unchanged
 * to the held companion's handle method.
 */
package com.example.sbwhelldiver.network

import net.neoforged.neoforge.network.handling.IPayloadContext

internal class BeaconNetworkRegister33(
    private val companion: BeaconQuickSlotPacket.Companion
) : (BeaconQuickSlotPacket, IPayloadContext) -> Unit {
    override fun invoke(packet: BeaconQuickSlotPacket, context: IPayloadContext) {
        companion.handle(packet, context)
    }
}
