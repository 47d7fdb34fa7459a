/*
 * A destroyer shot at a target point, sent to clients.
 */
package com.example.sbwhelldiver.network

import net.minecraft.network.FriendlyByteBuf
import net.minecraft.world.phys.Vec3
import net.neoforged.neoforge.network.handling.IPayloadContext

class DestroyerFirePacket(val target: Vec3) {
    fun encode(buf: FriendlyByteBuf) { buf.writeVec3(target) }

    companion object {
        /** Last state received on this client, read by the client code that shows it. */
        @Volatile var last: DestroyerFirePacket? = null

        fun decode(buf: FriendlyByteBuf) = DestroyerFirePacket(buf.readVec3())

        fun handle(packet: DestroyerFirePacket, context: IPayloadContext) {
            last = packet
        }
    }
}
