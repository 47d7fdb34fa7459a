/*
 * Asks BeaconInput to throw the beacon of the keys entered so far.
 */
package com.example.sbwhelldiver.network

import com.example.sbwhelldiver.stratagem.BeaconInput
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.server.level.ServerPlayer
import net.neoforged.neoforge.network.handling.IPayloadContext

class BeaconThrowPacket {
    fun encode(buf: FriendlyByteBuf) {}

    companion object {
        fun decode(buf: FriendlyByteBuf) = BeaconThrowPacket()

        fun handle(packet: BeaconThrowPacket, context: IPayloadContext) {
            (context.player() as? ServerPlayer)?.let { BeaconInput.throwBeacon(it) }
        }
    }
}
