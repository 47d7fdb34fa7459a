/*
 * A function value that passes each received BeaconFailurePacket, with its payload context,
 * straight to the companion's handle method and returns nothing.
 */
package com.example.sbwhelldiver.network

import net.neoforged.neoforge.network.handling.IPayloadContext

internal class BeaconFailureHandle(private val companion: BeaconFailurePacket.Companion) :
    (BeaconFailurePacket, IPayloadContext) -> Unit {
    override fun invoke(packet: BeaconFailurePacket, context: IPayloadContext) =
        companion.handle(packet, context)
}
