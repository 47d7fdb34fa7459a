/*
 * A jump pack burst of one entity, sent to clients with its thrust so they can show it.
 */
package com.example.sbwhelldiver.network

import net.minecraft.network.FriendlyByteBuf
import net.neoforged.neoforge.network.handling.IPayloadContext

class JumpPackThrustPacket(val entityId: Int, val thrust: Float) {
    fun encode(buf: FriendlyByteBuf) { buf.writeVarInt(entityId); buf.writeFloat(thrust) }

    companion object {
        /** Last state received on this client, read by the client code that shows it. */
        @Volatile var last: JumpPackThrustPacket? = null

        fun decode(buf: FriendlyByteBuf) = JumpPackThrustPacket(buf.readVarInt(), buf.readFloat())

        fun handle(packet: JumpPackThrustPacket, context: IPayloadContext) {
            last = packet
        }
    }
}
