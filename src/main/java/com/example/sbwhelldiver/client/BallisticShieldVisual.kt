/*
 * First-person ballistic shield. beginHands keeps the hand pose as it was before the vanilla hands
 * moved it; renderHands draws the shield mesh from that pose, dropped by the reload arm blend and
 * pushed out by a shield bash; endHands forgets the pose. weaponPose tilts the main-hand gun down
 * behind the shield.
 */
package com.example.sbwhelldiver.client

import com.example.sbwhelldiver.item.BallisticShield
import com.mojang.blaze3d.vertex.PoseStack
import com.mojang.math.Axis
import net.minecraft.client.player.LocalPlayer
import net.minecraft.client.renderer.MultiBufferSource
import org.joml.Matrix4f

object BallisticShieldVisual {
    private var handPose: Matrix4f? = null

    @JvmStatic
    fun beginHands(player: LocalPlayer, partial: Float, pose: PoseStack) {
        handPose = if (BallisticShield.canAim(player)) Matrix4f(pose.last().pose()) else null
    }

    /** Draws the shield when beginHands kept a pose; true when it drew. */
    @JvmStatic
    fun renderHands(player: LocalPlayer, partial: Float, buffer: MultiBufferSource, light: Int): Boolean {
        val base = handPose ?: return false
        val settings = ShieldPoseSettings.get()
        val pose = PoseStack()
        pose.last().pose().set(base)
        val offset = settings.shieldOffset
        pose.translate(
            offset.x,
            offset.y - settings.reloadDrop * eased(DirectionalShieldArmBlend.weight()),
            offset.z - settings.bashReach * TaczShieldBash.progress(player, partial),
        )
        MachineMesh.draw("ballistic_shield", "", 0f, pose, buffer, light)
        return true
    }

    @JvmStatic
    fun endHands() {
        handPose = null
    }

    @JvmStatic
    fun weaponPose(player: LocalPlayer, partial: Float, pose: PoseStack) {
        pose.mulPose(Axis.XP.rotationDegrees(-ShieldPoseSettings.get().gunLowerDegrees))
    }
}
