/*
 * A request from the client to fire the silo it controls, naming the silo entity.
 */
package com.example.sbwhelldiver.network

import com.google.common.collect.MapMaker
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.world.entity.player.Player
import net.neoforged.neoforge.network.handling.IPayloadContext

class SiloFirePacket(val entityId: Int) {
    fun encode(buf: FriendlyByteBuf) { buf.writeVarInt(entityId) }

    companion object {
        /** Last input received from each player, read by the server code that acts on it. */
        val latest = MapMaker().weakKeys().makeMap<Player, SiloFirePacket>()

        fun decode(buf: FriendlyByteBuf) = SiloFirePacket(buf.readVarInt())

        fun handle(packet: SiloFirePacket, context: IPayloadContext) {
            latest[context.player()] = packet
        }
    }
}
