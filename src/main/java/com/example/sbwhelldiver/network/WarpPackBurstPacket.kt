/*
 * A warp pack jump from one point to another, sent to clients so they can show it.
 */
package com.example.sbwhelldiver.network

import net.minecraft.network.FriendlyByteBuf
import net.minecraft.world.phys.Vec3
import net.neoforged.neoforge.network.handling.IPayloadContext

class WarpPackBurstPacket(val from: Vec3, val to: Vec3) {
    fun encode(buf: FriendlyByteBuf) { buf.writeVec3(from); buf.writeVec3(to) }

    companion object {
        /** Last state received on this client, read by the client code that shows it. */
        @Volatile var last: WarpPackBurstPacket? = null

        fun decode(buf: FriendlyByteBuf) = WarpPackBurstPacket(buf.readVec3(), buf.readVec3())

        fun handle(packet: WarpPackBurstPacket, context: IPayloadContext) {
            last = packet
        }
    }
}
