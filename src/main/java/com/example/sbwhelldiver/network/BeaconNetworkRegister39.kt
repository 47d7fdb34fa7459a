/*
 * Handler function value that passes each BackpackInteractPacket and its payload context unchanged
 * to the held companion's handle method.
 */
package com.example.sbwhelldiver.network

import net.neoforged.neoforge.network.handling.IPayloadContext

internal class BeaconNetworkRegister39(
    private val companion: BackpackInteractPacket.Companion
) : (BackpackInteractPacket, IPayloadContext) -> Unit {
    override fun invoke(packet: BackpackInteractPacket, context: IPayloadContext) {
        companion.handle(packet, context)
    }
}
