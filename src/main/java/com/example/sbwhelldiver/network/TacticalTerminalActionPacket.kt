/*
 * An action the player picked on the tactical terminal at a position; the server answers with
 * TacticalTerminalResultPacket, successful when a terminal stands there.
 */
package com.example.sbwhelldiver.network

import com.example.sbwhelldiver.survival.TacticalTerminalBlock
import com.google.common.collect.MapMaker
import net.minecraft.core.BlockPos
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.player.Player
import net.neoforged.neoforge.network.handling.IPayloadContext

class TacticalTerminalActionPacket(val pos: BlockPos, val action: Int) {
    fun encode(buf: RegistryFriendlyByteBuf) { buf.writeBlockPos(pos); buf.writeVarInt(action) }

    companion object {
        /** Last input received from each player, read by the server code that acts on it. */
        val latest = MapMaker().weakKeys().makeMap<Player, TacticalTerminalActionPacket>()

        fun decode(buf: RegistryFriendlyByteBuf) = TacticalTerminalActionPacket(buf.readBlockPos(), buf.readVarInt())

        fun handle(packet: TacticalTerminalActionPacket, context: IPayloadContext) {
            latest[context.player()] = packet
            val player = context.player() as? ServerPlayer ?: return
            val ok = player.level().getBlockState(packet.pos).block is TacticalTerminalBlock
            BeaconNetwork.CHANNEL.sendTo(TacticalTerminalResultPacket(packet.pos, packet.action, ok), player)
        }
    }
}
