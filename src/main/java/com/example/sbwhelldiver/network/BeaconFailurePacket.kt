/*
 * Why a beacon throw could not be done (a BeaconInput.Failure ordinal), stored on the client.
 */
package com.example.sbwhelldiver.network

import net.minecraft.network.RegistryFriendlyByteBuf
import net.neoforged.neoforge.network.handling.IPayloadContext

class BeaconFailurePacket(val reason: Int) {
    fun encode(buf: RegistryFriendlyByteBuf) { buf.writeVarInt(reason) }

    companion object {
        /** Last state received on this client, read by the client code that shows it. */
        @Volatile var last: BeaconFailurePacket? = null

        fun decode(buf: RegistryFriendlyByteBuf) = BeaconFailurePacket(buf.readVarInt())

        fun handle(packet: BeaconFailurePacket, context: IPayloadContext) {
            last = packet
        }
    }
}
