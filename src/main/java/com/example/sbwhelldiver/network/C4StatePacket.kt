/*
 * The owner's C4 remote state: hotbar slot (-1 deselects), chamber, reserve, the running action's
 * ordinal (-1 none, -2 ammo-only update) and its duration. The client hands it to C4Loadout.
 */
package com.example.sbwhelldiver.network

import com.example.sbwhelldiver.item.C4Loadout
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.server.level.ServerPlayer
import net.neoforged.neoforge.network.handling.IPayloadContext

class C4StatePacket(val slot: Int, val chamber: Int, val reserve: Int, val action: Int, val duration: Int = 0) {
    fun encode(buf: FriendlyByteBuf) {
        buf.writeVarInt(slot); buf.writeVarInt(chamber); buf.writeVarInt(reserve); buf.writeVarInt(action); buf.writeVarInt(duration)
    }

    fun send(player: ServerPlayer) = BeaconNetwork.CHANNEL.sendTo(this, player)

    companion object {
        fun decode(buf: FriendlyByteBuf) =
            C4StatePacket(buf.readVarInt(), buf.readVarInt(), buf.readVarInt(), buf.readVarInt(), buf.readVarInt())

        fun handle(packet: C4StatePacket, context: IPayloadContext) {
            C4Loadout.updateClient(context.player(), packet)
        }
    }
}
