/*
 * The C4 rack count (charges in reserve, -1 forgets it) of one player, sent to the players who
 * watch it; the client hands it to C4Loadout for the player with that entity id.
 */
package com.example.sbwhelldiver.network

import com.example.sbwhelldiver.item.C4Loadout
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.player.Player
import net.neoforged.neoforge.network.handling.IPayloadContext

class C4RackStatePacket(val entityId: Int, val count: Int) {
    fun encode(buf: FriendlyByteBuf) { buf.writeVarInt(entityId); buf.writeVarInt(count) }

    fun sendTo(player: ServerPlayer) = BeaconNetwork.CHANNEL.sendTo(this, player)

    /** To every player tracking the owner. */
    fun broadcast(owner: ServerPlayer) = BeaconNetwork.CHANNEL.sendToTrackers(this, owner)

    companion object {
        fun decode(buf: FriendlyByteBuf) = C4RackStatePacket(buf.readVarInt(), buf.readVarInt())

        fun handle(packet: C4RackStatePacket, context: IPayloadContext) {
            val owner = context.player().level().getEntity(packet.entityId) as? Player ?: return
            C4Loadout.updateRackCount(owner, packet.count)
        }
    }
}
