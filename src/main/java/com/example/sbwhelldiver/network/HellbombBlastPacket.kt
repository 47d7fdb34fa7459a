/*
 * A hellbomb detonation at a point; the client plays the blast visual there.
 */
package com.example.sbwhelldiver.network

import com.example.sbwhelldiver.client.HellbombBlastVisual
import net.minecraft.client.Minecraft
import net.minecraft.network.FriendlyByteBuf
import net.minecraft.world.phys.Vec3
import net.neoforged.neoforge.network.handling.IPayloadContext

/**
 * Carries one point, written and read as a Vec3; handling it passes that point with the client's
 * current level to HellbombBlastVisual.play, and when Minecraft has no level loaded the packet is
 * ignored and nothing is shown.
 */
class HellbombBlastPacket(val pos: Vec3) {
    fun encode(buf: FriendlyByteBuf) { buf.writeVec3(pos) }

    companion object {
        fun decode(buf: FriendlyByteBuf) = HellbombBlastPacket(buf.readVec3())

        fun handle(packet: HellbombBlastPacket, context: IPayloadContext) {
            Minecraft.getInstance().level?.let { HellbombBlastVisual.play(it, packet.pos) }
        }
    }
}
