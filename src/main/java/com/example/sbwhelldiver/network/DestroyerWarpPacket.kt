/*
 * The destroyer warping to a new position, sent to clients.
 */
package com.example.sbwhelldiver.network

import net.minecraft.network.FriendlyByteBuf
import net.minecraft.world.phys.Vec3
import net.neoforged.neoforge.network.handling.IPayloadContext

class DestroyerWarpPacket(val pos: Vec3) {
    fun encode(buf: FriendlyByteBuf) { buf.writeVec3(pos) }

    companion object {
        /** Last state received on this client, read by the client code that shows it. */
        @Volatile var last: DestroyerWarpPacket? = null

        fun decode(buf: FriendlyByteBuf) = DestroyerWarpPacket(buf.readVec3())

        fun handle(packet: DestroyerWarpPacket, context: IPayloadContext) {
            last = packet
        }
    }
}
