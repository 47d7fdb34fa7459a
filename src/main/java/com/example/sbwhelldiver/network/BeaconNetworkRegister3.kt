/*
 * Wraps FrvWindowAimPacket.Companion.handle as a function value, passing each packet and its
 * payload context straight through unchanged.
 */
package com.example.sbwhelldiver.network

import net.neoforged.neoforge.network.handling.IPayloadContext

internal class BeaconNetworkRegister3(
    private val companion: FrvWindowAimPacket.Companion
) : (FrvWindowAimPacket, IPayloadContext) -> Unit {
    override fun invoke(packet: FrvWindowAimPacket, context: IPayloadContext) {
        companion.handle(packet, context)
    }
}
