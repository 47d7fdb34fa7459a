/*
 * Wraps WarpPackBurstPacket.Companion.handle as a function value, passing each packet and its
 * payload context straight through unchanged.
 */
package com.example.sbwhelldiver.network

import net.neoforged.neoforge.network.handling.IPayloadContext

internal class BeaconNetworkRegister30(
    private val companion: WarpPackBurstPacket.Companion
) : (WarpPackBurstPacket, IPayloadContext) -> Unit {
    override fun invoke(packet: WarpPackBurstPacket, context: IPayloadContext) {
        companion.handle(packet, context)
    }
}
