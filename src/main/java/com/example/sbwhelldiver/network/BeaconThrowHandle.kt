/*
 * Turns the companion's handle method into a function value, passing each BeaconThrowPacket and
 * its payload context through unchanged.
 */
package com.example.sbwhelldiver.network

import net.neoforged.neoforge.network.handling.IPayloadContext

internal class BeaconThrowHandle(private val companion: BeaconThrowPacket.Companion) :
    (BeaconThrowPacket, IPayloadContext) -> Unit {
    override fun invoke(packet: BeaconThrowPacket, context: IPayloadContext) {
        companion.handle(packet, context)
    }
}
