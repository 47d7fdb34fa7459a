/*
 * The infinite ammo setting of this player as the server holds it, stored on the client.
 */
package com.example.sbwhelldiver.network

import net.minecraft.network.FriendlyByteBuf
import net.neoforged.neoforge.network.handling.IPayloadContext

class InfiniteAmmoStatePacket(val enabled: Boolean) {
    fun encode(buf: FriendlyByteBuf) { buf.writeBoolean(enabled) }

    companion object {
        @Volatile var enabled = false

        fun decode(buf: FriendlyByteBuf) = InfiniteAmmoStatePacket(buf.readBoolean())

        fun handle(packet: InfiniteAmmoStatePacket, context: IPayloadContext) {
            enabled = packet.enabled
        }
    }
}
