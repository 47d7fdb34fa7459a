/*
 * Ascend and descend keys of a player wearing a hover pack, sent up from the client.
 */
package com.example.sbwhelldiver.network

import com.google.common.collect.MapMaker
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.world.entity.player.Player
import net.neoforged.neoforge.network.handling.IPayloadContext

class HoverPackInputPacket(val ascend: Boolean, val descend: Boolean) {
    fun encode(buf: FriendlyByteBuf) { buf.writeBoolean(ascend); buf.writeBoolean(descend) }

    companion object {
        /** Last input received from each player, read by the server code that acts on it. */
        val latest = MapMaker().weakKeys().makeMap<Player, HoverPackInputPacket>()

        fun decode(buf: FriendlyByteBuf) = HoverPackInputPacket(buf.readBoolean(), buf.readBoolean())

        fun handle(packet: HoverPackInputPacket, context: IPayloadContext) {
            latest[context.player()] = packet
        }
    }
}
