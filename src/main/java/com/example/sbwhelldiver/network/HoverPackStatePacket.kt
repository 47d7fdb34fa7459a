/*
 * Hover pack state of one entity as the server sees it: hovering and remaining fuel, kept per entity
 * id on the client.
 */
package com.example.sbwhelldiver.network

import net.minecraft.network.FriendlyByteBuf
import net.neoforged.neoforge.network.handling.IPayloadContext

class HoverPackStatePacket(val entityId: Int, val hovering: Boolean, val fuel: Float) {
    fun encode(buf: FriendlyByteBuf) { buf.writeVarInt(entityId); buf.writeBoolean(hovering); buf.writeFloat(fuel) }

    companion object {
        /** Latest state per entity id, read by the client code that draws the pack. */
        val states = java.util.concurrent.ConcurrentHashMap<Int, HoverPackStatePacket>()

        fun decode(buf: FriendlyByteBuf) = HoverPackStatePacket(buf.readVarInt(), buf.readBoolean(), buf.readFloat())

        fun handle(packet: HoverPackStatePacket, context: IPayloadContext) {
            states[packet.entityId] = packet
        }
    }
}
