/*
 * Blends the first-person hands away from the shield while the gun behind it reloads. begin reads
 * the reload phase, eases the blend toward 1 while the hand handles the reload and back to 0 on its
 * return or when idle (a quarter per tick), pushes the hand pose and tilts it; end pops that pose.
 */
package com.example.sbwhelldiver.client

import com.atsuishio.superbwarfare.item.gun.GunItem
import com.example.sbwhelldiver.item.BallisticShield
import com.mojang.blaze3d.vertex.PoseStack
import com.mojang.math.Axis
import net.minecraft.client.player.LocalPlayer

object DirectionalShieldArmBlend {
    enum class ReloadPhase { IDLE, HANDLING, RETURN }

    private var blend = 0f
    private var lastTime = 0f
    private var pushed: PoseStack? = null

    /** Current blend, 0 (arm on the shield) to 1 (arm at the reload). */
    internal fun weight() = blend

    @JvmStatic
    fun begin(player: LocalPlayer, partial: Float, pose: PoseStack) {
        val stack = player.mainHandItem
        if (stack.item !is GunItem || !BallisticShield.canAim(player)) {
            blend = 0f
            return
        }
        val now = player.tickCount + partial
        val step = (now - lastTime).coerceIn(0f, 1f) * 0.25f
        lastTime = now
        val target = if (SuperbShieldReload.phase(stack, partial) == ReloadPhase.HANDLING) 1f else 0f
        blend = if (target > blend) (blend + step).coerceAtMost(target) else (blend - step).coerceAtLeast(target)
        pose.pushPose()
        pushed = pose
        pose.mulPose(Axis.ZP.rotationDegrees(12f * eased(blend)))
    }

    @JvmStatic
    fun end() {
        pushed?.popPose()
        pushed = null
    }
}
