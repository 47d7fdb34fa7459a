/*
 * The cooldown of one stratagem by name, in ticks left, kept per name on the client.
 */
package com.example.sbwhelldiver.network

import net.minecraft.network.FriendlyByteBuf
import net.neoforged.neoforge.network.handling.IPayloadContext

class CooldownSnapshotPacket(val stratagem: String, val ticks: Int) {
    fun encode(buf: FriendlyByteBuf) { buf.writeUtf(stratagem); buf.writeVarInt(ticks) }

    companion object {
        /** Ticks left per stratagem name, read by the client code that shows them. */
        val cooldowns = java.util.concurrent.ConcurrentHashMap<String, Int>()

        fun decode(buf: FriendlyByteBuf) = CooldownSnapshotPacket(buf.readUtf(), buf.readVarInt())

        fun handle(packet: CooldownSnapshotPacket, context: IPayloadContext) {
            cooldowns[packet.stratagem] = packet.ticks
        }
    }
}
