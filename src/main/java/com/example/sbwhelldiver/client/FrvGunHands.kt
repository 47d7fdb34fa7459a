/*
 * The FRV gunner's hands on the mounted gun. Reload phases come from the gun pose timeline: a frame
 * may carry "lift" (0..1, interpolated between frames) and "magazine" (held from its time on).
 * draw places the gunner's arms on the gun's hand nodes; during a reload the left hand follows the
 * reload_hand node when the mesh has one.
 */
package com.example.sbwhelldiver.client

import com.google.gson.JsonObject
import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.Minecraft
import net.minecraft.client.player.AbstractClientPlayer
import net.minecraft.client.renderer.MultiBufferSource
import net.minecraft.client.renderer.entity.player.PlayerRenderer
import net.minecraft.util.Mth
import org.joml.Matrix4f

class FrvGunHands(frames: List<JsonObject>) {
    enum class Magazine { LOADED, EMPTY, NEW }

    class Phase(val lift: Float, val magazine: Magazine)

    private val lifts = frames.filter { it.has("lift") }.map { it["time"].asFloat to it["lift"].asFloat }
    private val magazines = frames.filter { it.has("magazine") }
        .map { it["time"].asFloat to Magazine.valueOf(it["magazine"].asString.uppercase()) }

    /** Pose of the reload at [time] seconds. */
    fun reload(time: Float): Phase {
        val next = lifts.indexOfFirst { it.first > time }
        val lift = when {
            lifts.isEmpty() -> 0f
            next == -1 -> lifts.last().second
            next == 0 -> lifts[0].second
            else -> {
                val (t0, l0) = lifts[next - 1]
                val (t1, l1) = lifts[next]
                Mth.lerp((time - t0) / (t1 - t0), l0, l1)
            }
        }
        return Phase(lift, magazines.lastOrNull { it.first <= time }?.second ?: Magazine.LOADED)
    }

    fun draw(gunner: AbstractClientPlayer, reloadTime: Float, pose: PoseStack, buffers: MultiBufferSource, light: Int, nodes: Map<String, Matrix4f>) {
        val renderer = Minecraft.getInstance().entityRenderDispatcher.getRenderer(gunner) as? PlayerRenderer ?: return
        val left = (if (reloadTime >= 0f) nodes["reload_hand"] else null) ?: nodes["left_hand"]
        left?.let {
            pose.pushPose()
            pose.last().pose().set(it)
            renderer.renderLeftHand(pose, buffers, light, gunner)
            pose.popPose()
        }
        nodes["right_hand"]?.let {
            pose.pushPose()
            pose.last().pose().set(it)
            renderer.renderRightHand(pose, buffers, light, gunner)
            pose.popPose()
        }
    }
}
