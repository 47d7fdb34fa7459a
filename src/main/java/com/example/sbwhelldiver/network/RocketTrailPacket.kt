/*
 * A rocket trail point of one entity, sent to clients that draw it.
 */
package com.example.sbwhelldiver.network

import net.minecraft.network.FriendlyByteBuf
import net.minecraft.world.phys.Vec3
import net.neoforged.neoforge.network.handling.IPayloadContext

class RocketTrailPacket(val entityId: Int, val pos: Vec3) {
    fun encode(buf: FriendlyByteBuf) { buf.writeVarInt(entityId); buf.writeVec3(pos) }

    companion object {
        /** Last state received on this client, read by the client code that shows it. */
        @Volatile var last: RocketTrailPacket? = null

        fun decode(buf: FriendlyByteBuf) = RocketTrailPacket(buf.readVarInt(), buf.readVec3())

        fun handle(packet: RocketTrailPacket, context: IPayloadContext) {
            last = packet
        }
    }
}
