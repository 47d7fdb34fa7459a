/*
 * A C4 remote request from the client: detonate, or throw with the client's throw, recover and
 * reload timings; C4Loadout.action runs it on the player's session.
 */
package com.example.sbwhelldiver.network

import com.example.sbwhelldiver.item.C4Loadout
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.server.level.ServerPlayer
import net.neoforged.neoforge.network.handling.IPayloadContext

class C4ActionPacket(val detonate: Boolean, val throwTicks: Int, val recoverTicks: Int, val reloadTicks: Int) {
    fun encode(buf: FriendlyByteBuf) { buf.writeBoolean(detonate); buf.writeVarInt(throwTicks); buf.writeVarInt(recoverTicks); buf.writeVarInt(reloadTicks) }

    companion object {
        fun decode(buf: FriendlyByteBuf) = C4ActionPacket(buf.readBoolean(), buf.readVarInt(), buf.readVarInt(), buf.readVarInt())

        fun handle(packet: C4ActionPacket, context: IPayloadContext) {
            (context.player() as? ServerPlayer)?.let { C4Loadout.action(it, packet) }
        }
    }
}
