/*
 * A hellbomb detonation at a point; stored on the client for the blast visual.
 */
package com.example.sbwhelldiver.network

import net.minecraft.network.FriendlyByteBuf
import net.minecraft.world.phys.Vec3
import net.neoforged.neoforge.network.handling.IPayloadContext

class HellbombBlastPacket(val pos: Vec3) {
    fun encode(buf: FriendlyByteBuf) { buf.writeVec3(pos) }

    companion object {
        /** Last blast received, for the client code that plays HellbombBlastVisual. */
        @Volatile var last: HellbombBlastPacket? = null

        fun decode(buf: FriendlyByteBuf) = HellbombBlastPacket(buf.readVec3())

        fun handle(packet: HellbombBlastPacket, context: IPayloadContext) {
            last = packet
        }
    }
}
