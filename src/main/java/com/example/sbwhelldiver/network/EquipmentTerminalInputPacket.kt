/*
 * An input on the equipment terminal at a position: the button the player pressed.
 */
package com.example.sbwhelldiver.network

import com.google.common.collect.MapMaker
import net.minecraft.core.BlockPos
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.world.entity.player.Player
import net.neoforged.neoforge.network.handling.IPayloadContext

class EquipmentTerminalInputPacket(val pos: BlockPos, val button: Int) {
    fun encode(buf: RegistryFriendlyByteBuf) { buf.writeBlockPos(pos); buf.writeVarInt(button) }

    companion object {
        /** Last input received from each player, read by the server code that acts on it. */
        val latest = MapMaker().weakKeys().makeMap<Player, EquipmentTerminalInputPacket>()

        fun decode(buf: RegistryFriendlyByteBuf) = EquipmentTerminalInputPacket(buf.readBlockPos(), buf.readVarInt())

        fun handle(packet: EquipmentTerminalInputPacket, context: IPayloadContext) {
            latest[context.player()] = packet
        }
    }
}
