/*
 * The tactical terminal's lit screen, drawn in the terminal's turned pose: a full-bright screen
 * quad with a scan line sweeping down it once every 40 ticks.
 */
package com.example.sbwhelldiver.client

import com.example.sbwhelldiver.survival.TacticalTerminalBlockEntity
import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.renderer.MultiBufferSource
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.phys.Vec3

object TacticalTerminalDisplay {
    private val screen = ResourceLocation.fromNamespaceAndPath("sbw_helldiver", "textures/mesh/tactical_terminal_screen.png")

    fun draw(e: TacticalTerminalBlockEntity, partial: Float, pose: PoseStack, buffers: MultiBufferSource) {
        val consumer = buffers.getBuffer(MachineRenderTypes.display(screen))
        val center = Vec3(0.0, 1.45, 0.05)
        val right = Vec3(0.45, 0.0, 0.0)
        val up = Vec3(0.0, 0.3, 0.0)
        consumer.warpQuad(pose.last(), center, right, up, 0x9fe8ff, 0.9f)
        val sweep = ((e.level?.gameTime ?: 0L) % 40L + partial) / 40f
        consumer.warpQuad(pose.last(), center.add(0.0, 0.3 - sweep * 0.6, 0.001), right, Vec3(0.0, 0.01, 0.0), 0xffffff, 0.5f)
    }
}
