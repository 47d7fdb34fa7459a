/*
 * A request to use the backpack of another entity (for example to take from it), naming that entity.
 */
package com.example.sbwhelldiver.network

import com.google.common.collect.MapMaker
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.world.entity.player.Player
import net.neoforged.neoforge.network.handling.IPayloadContext

class BackpackInteractPacket(val entityId: Int) {
    fun encode(buf: FriendlyByteBuf) { buf.writeVarInt(entityId) }

    companion object {
        /** Last input received from each player, read by the server code that acts on it. */
        val latest = MapMaker().weakKeys().makeMap<Player, BackpackInteractPacket>()

        fun decode(buf: FriendlyByteBuf) = BackpackInteractPacket(buf.readVarInt())

        fun handle(packet: BackpackInteractPacket, context: IPayloadContext) {
            latest[context.player()] = packet
        }
    }
}
