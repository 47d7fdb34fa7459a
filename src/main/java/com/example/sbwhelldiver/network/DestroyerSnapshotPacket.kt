/*
 * Where the orbiting destroyer is and which way it faces, sent to clients that draw it.
 */
package com.example.sbwhelldiver.network

import net.minecraft.network.FriendlyByteBuf
import net.minecraft.world.phys.Vec3
import net.neoforged.neoforge.network.handling.IPayloadContext

class DestroyerSnapshotPacket(val pos: Vec3, val yaw: Float) {
    fun encode(buf: FriendlyByteBuf) { buf.writeVec3(pos); buf.writeFloat(yaw) }

    companion object {
        /** Last state received on this client, read by the client code that shows it. */
        @Volatile var last: DestroyerSnapshotPacket? = null

        fun decode(buf: FriendlyByteBuf) = DestroyerSnapshotPacket(buf.readVec3(), buf.readFloat())

        fun handle(packet: DestroyerSnapshotPacket, context: IPayloadContext) {
            last = packet
        }
    }
}
