/*
 * First-person C4 hands: while the client holds the C4 remote, the remote is drawn in the right
 * hand and, with a loaded chamber, a charge in the left; vanilla hands are then skipped.
 */
package com.example.sbwhelldiver.client

import com.example.sbwhelldiver.item.C4Loadout
import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.player.LocalPlayer
import net.minecraft.client.renderer.MultiBufferSource

object C4Visual {
    /** True when the remote was drawn in place of the vanilla hands. */
    @JvmStatic
    fun drawHands(player: LocalPlayer, partial: Float, pose: PoseStack, buffers: MultiBufferSource, light: Int): Boolean {
        C4Loadout.selected(player) ?: return false
        pose.pushPose()
        pose.translate(0.3, -0.38, -0.52)
        MachineMesh.draw("c4_remote", "", 0f, pose, buffers, light)
        pose.popPose()
        if (C4Loadout.clientChamber(player) == 1) {
            pose.pushPose()
            pose.translate(-0.3, -0.4, -0.55)
            MachineMesh.draw("c4_charge", "", 0f, pose, buffers, light)
            pose.popPose()
        }
        return true
    }
}
