/*
 * Small drawing helpers shared by the client renderers: a full-bright coloured quad spanned by two
 * arbitrary edge vectors, centred full-bright text, the hellbomb warning glyphs beside a label, and
 * the smoothstep easing the visuals use.
 */
package com.example.sbwhelldiver.client

import com.mojang.blaze3d.vertex.PoseStack
import com.mojang.blaze3d.vertex.VertexConsumer
import net.minecraft.client.Minecraft
import net.minecraft.client.gui.Font
import net.minecraft.client.renderer.LightTexture
import net.minecraft.client.renderer.MultiBufferSource
import net.minecraft.client.renderer.texture.OverlayTexture
import net.minecraft.world.phys.Vec3

/**
 * A quad at [center] with corners center ± right ± up, so skewed edge vectors warp it into a
 * parallelogram. [rgb] is 0xRRGGBB and [alpha] 0..1.
 */
fun VertexConsumer.warpQuad(pose: PoseStack.Pose, center: Vec3, right: Vec3, up: Vec3, rgb: Int, alpha: Float) {
    val a = (alpha.coerceIn(0f, 1f) * 255f).toInt()
    // Corners run counter-clockwise from bottom-left, with v flipped so the texture's top is +up.
    for ((sx, sy) in listOf(-1.0 to -1.0, 1.0 to -1.0, 1.0 to 1.0, -1.0 to 1.0)) {
        val x = center.x + right.x * sx + up.x * sy
        val y = center.y + right.y * sx + up.y * sy
        val z = center.z + right.z * sx + up.z * sy
        addVertex(pose, x.toFloat(), y.toFloat(), z.toFloat())
            .setColor(rgb shr 16 and 255, rgb shr 8 and 255, rgb and 255, a)
            .setUv(if (sx > 0) 1f else 0f, if (sy > 0) 0f else 1f)
            .setOverlay(OverlayTexture.NO_OVERLAY).setLight(LightTexture.FULL_BRIGHT)
            .setNormal(pose, 0f, 0f, 1f)
    }
}

/** Draws [text] full bright, centred horizontally on x, its top at y, scaled by [scale]. */
fun displayText(text: String, x: Float, y: Float, scale: Float, color: Int, pose: PoseStack, buffers: MultiBufferSource) {
    val font = Minecraft.getInstance().font
    pose.pushPose()
    pose.translate(x, y, 0f)
    pose.scale(scale, scale, 1f)
    font.drawInBatch(text, -font.width(text) / 2f, 0f, color, false, pose.last().pose(), buffers,
        Font.DisplayMode.POLYGON_OFFSET, 0, LightTexture.FULL_BRIGHT)
    pose.popPose()
}

/** Draws the warning glyph [offset] font units to each side of the centre, vertically centred. */
fun drawHellbombWarnings(offset: Float, scale: Float, pose: PoseStack, buffers: MultiBufferSource) {
    val font = Minecraft.getInstance().font
    for (side in intArrayOf(-1, 1)) {
        displayText("⚠", side * offset, -font.lineHeight * scale / 2f, scale, 0xFFFFC21A.toInt(), pose, buffers)
    }
}

/** Smoothstep of t clamped to 0..1: flat at both ends, 0.5 at 0.5. */
fun eased(t: Float): Float {
    val x = t.coerceIn(0f, 1f)
    return x * x * (3f - 2f * x)
}
