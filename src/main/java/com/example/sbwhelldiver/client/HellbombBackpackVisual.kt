/*
 * Draws the hellbomb backpack mesh, both as an item and, with fuse data, in the world. The item
 * renderer passes no fuse, so it shows the unarmed mesh. When armed, the "activate" animation
 * plays by elapsed time and turns emissive from 1.8 s. From about 3.33 s a countdown and warning
 * marks appear on three screens.
 */
package com.example.sbwhelldiver.client

import com.example.sbwhelldiver.entity.HellbombAudio
import com.mojang.blaze3d.vertex.PoseStack
import com.mojang.math.Axis
import net.minecraft.client.Minecraft
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer
import net.minecraft.client.renderer.MultiBufferSource
import net.minecraft.world.item.ItemDisplayContext
import net.minecraft.world.item.ItemStack

object HellbombBackpackVisual {
    /**
     * One screen face: its offset in model space and the yaw that turns it outward.
     */
    private class Screen(val x: Double, val y: Double, val z: Double, val yaw: Float)

    private val screens = listOf(
        Screen(0.0, 0.1656875, -0.3803125, 180f),
        Screen(0.150875, 0.084875, -0.22359375, 90f),
        Screen(-0.150875, 0.084875, -0.22359375, -90f),
    )

    /**
     * Lazy because the renderer needs the Minecraft instance's dispatcher and models.
     */
    val itemRenderer: BlockEntityWithoutLevelRenderer by lazy {
        val minecraft = Minecraft.getInstance()
        object : BlockEntityWithoutLevelRenderer(minecraft.blockEntityRenderDispatcher, minecraft.entityModels) {
            override fun renderByItem(
                stack: ItemStack,
                displayContext: ItemDisplayContext,
                poseStack: PoseStack,
                buffer: MultiBufferSource,
                packedLight: Int,
                packedOverlay: Int,
            ) {
                // Display context and overlay are ignored, and the defaults leave fuseEnd at 0, so
                // items always draw unarmed.
                draw(poseStack, buffer, packedLight)
            }
        }
    }

    fun draw(pose: PoseStack, buffers: MultiBufferSource, light: Int, fuseEnd: Long = 0L,
             gameTime: Long = 0L, partial: Float = 0f) {
        val armed = fuseEnd > 0L
        val age = HellbombAudio.elapsedSeconds(fuseEnd, gameTime, partial)
        MachineMesh.draw("hellbomb_backpack", if (armed) "activate" else "", age, pose, buffers,
            light, emissive = armed && age >= 1.8f)
        if (!armed || age < 3.3333333f) return
        val font = Minecraft.getInstance().font
        // Turns the remaining ticks into whole seconds, rounding up. For example, 21 ticks gives
        // 2, 20 gives 1, and a past fuse is clamped to 0.
        val seconds = ((fuseEnd - gameTime).coerceAtLeast(0L) + 19L) / 20L
        val label = seconds.toString()
        val warningScale = 0.8f
        val warningWidth = font.width(label) + font.width("⚠") * warningScale
        for (screen in screens) {
            pose.pushPose()
            pose.translate(screen.x, screen.y, screen.z)
            pose.mulPose(Axis.YP.rotationDegrees(screen.yaw))
            // The tiny scale maps font units onto the model, and the negative y stops the text
            // from rendering upside down.
            pose.scale(0.0048f, -0.0048f, 0.0048f)
            displayText(label, 0f, -font.lineHeight / 2f, 1f, -395799, pose, buffers)
            // The warnings are placed at half the label-plus-glyph width, with 4 units of padding.
            drawHellbombWarnings((warningWidth + 4f) / 2f,
                scale = warningScale,
                pose = pose,
                buffers = buffers)
            pose.popPose()
        }
    }
}
