/*
 * One stratagem input key (0 up, 1 down, 2 left, 3 right; -1 clears) sent up to BeaconInput.
 */
package com.example.sbwhelldiver.network

import com.example.sbwhelldiver.stratagem.BeaconInput
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.server.level.ServerPlayer
import net.neoforged.neoforge.network.handling.IPayloadContext

/**
 * The packet carries the key code only; the sending player comes from the payload context.
 */
class BeaconKeyPacket(val key: Int) {
    /**
     * Written as a VarInt, keys 0 to 3 take one byte, while the clear code -1 takes five bytes.
     */
    fun encode(buf: FriendlyByteBuf) { buf.writeVarInt(key) }

    companion object {
        fun decode(buf: FriendlyByteBuf) = BeaconKeyPacket(buf.readVarInt())

        /**
         * This does nothing unless the sender is a server player. The key value reaches
         * `BeaconInput.key` exactly as received.
         */
        fun handle(packet: BeaconKeyPacket, context: IPayloadContext) {
            (context.player() as? ServerPlayer)?.let { BeaconInput.key(it, packet.key) }
        }
    }
}
