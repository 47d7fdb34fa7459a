/*
 * A request to use a backpack, naming the entity that wears it. Naming the sender itself uses its
 * own: a worn C4 backpack draws or stows the C4 remote. Other entities' are left to the server
 * code that reads the latest request.
 */
package com.example.sbwhelldiver.network

import com.example.sbwhelldiver.item.C4Backpack
import com.example.sbwhelldiver.item.C4Loadout
import com.google.common.collect.MapMaker
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.entity.player.Player
import net.neoforged.neoforge.network.handling.IPayloadContext

class BackpackInteractPacket(val entityId: Int) {
    fun encode(buf: FriendlyByteBuf) { buf.writeVarInt(entityId) }

    companion object {
        /** Last input received from each player, read by the server code that acts on it. */
        val latest = MapMaker().weakKeys().makeMap<Player, BackpackInteractPacket>()

        fun decode(buf: FriendlyByteBuf) = BackpackInteractPacket(buf.readVarInt())

        fun handle(packet: BackpackInteractPacket, context: IPayloadContext) {
            val player = context.player()
            val pack = player.getItemBySlot(EquipmentSlot.CHEST)
            if (player is ServerPlayer && packet.entityId == player.id && pack.item is C4Backpack) C4Loadout.toggle(player, pack)
            else latest[player] = packet
        }
    }
}
