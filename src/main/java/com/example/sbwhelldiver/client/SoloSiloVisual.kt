/*
 * Draws the solo silo's lid, arm, designator and missile for a delivery pod, posing each part from
 * the pod's phase and phase age. Arm and missile motion are read from 11-key curves through a
 * Hermite sampler whose tangents go flat at peaks and plateaus. All drawing sits inside one pushed
 * pose, so every part is placed relative to the shared lift offset.
 */
package com.example.sbwhelldiver.client

import com.example.sbwhelldiver.entity.AbstractHellpodEntity
import com.example.sbwhelldiver.entity.ItemDeliveryHellpodEntity
import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.renderer.MultiBufferSource
import net.minecraft.util.Mth

/**
 * The solo silo's 3D presentation: the lid, the arm with its designator and
 * the missile, driven by the delivery Hellpod's phase. The parts come from
 * the `solo_silo`, `silo_designator` and `solo_silo_missile` meshes.
 */
object SoloSiloVisual {

    /**
     * Each track has 11 evenly spaced keys, so sample maps t = 0.1 to key 1, t = 0.5 to key 5 and
     * t = 1 to key 10.
     */
    private val extendArm = floatArrayOf(0f, 0f, 0f, 0f, 0.02f, 0.28f, 0.67f, 0.97f, 1f, 1f, 1f)
    private val retractArm = floatArrayOf(1f, 1f, 1f, 0.66f, 0.05f, 0f, 0f, 0f, 0f, 0f, 0f)
    private val presentMissile = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0.01f, 0.29f, 0.83f, 1f, 1f, 1f)
    private val raiseMissile = floatArrayOf(0f, 0f, 0.07f, 0.43f, 0.9f, 1f, 1f, 1f, 1f, 1f, 1f)

    private const val MISSILE_PICKUP_RISE = 0.65218
    private const val MISSILE_DEPLOY_RISE = 0.30

    // Cubic Hermite interpolation over evenly spaced keys, t in 0..1.
    private fun sample(track: FloatArray, t: Float): Float {
        // Clamping t and capping index at lastIndex - 1 keeps index + 1 in range. At t = 1, scaled
        // is 10, index is 9 and local is 1, so the result is exactly the last key.
        val scaled = t.coerceIn(0f, 1f) * (track.lastIndex)
        val index = scaled.toInt().coerceAtMost(track.lastIndex - 1)
        val local = scaled - index
        val h = local * local * local
        val p0 = track[index]
        val p1 = track[index + 1]
        val m0 = tangent(track, index)
        val m1 = tangent(track, index + 1)
        return Mth.lerp((3 * local * local - 2 * h), p0, p1) +
                (h - 2 * local * local + local) * m0 + (h - local * local) * m1
    }

    private fun tangent(track: FloatArray, index: Int): Float {
        // End keys, and keys where the slope changes sign or is flat, get a zero tangent so peaks
        // and plateaus stay level. Otherwise the harmonic mean of the two slopes is used: for
        // extendArm key 6, slopes 0.26 and 0.39 give 2·0.26·0.39/0.65 ≈ 0.312.
        if (index == 0 || index == track.lastIndex) return 0f
        val before = track[index] - track[index - 1]
        val after = track[index + 1] - track[index]
        return if (before * after <= 0f) 0f else 2f * before * after / (before + after)
    }

    /**
     * Phase-local closure of the silo doors, rising linearly from 0 at
     * tick 18 to 1 at tick 25.
     */
    fun irisClosure(pod: ItemDeliveryHellpodEntity, partial: Float): Float {
        val open = 18
        val close = 25
        // At phase age 21.5 this gives (21.5 - 18) / 7 = 0.5. Ages before 18 clamp to 0 and ages
        // after 25 clamp to 1.
        return ((pod.siloPhaseAge(partial) - open) / (close - open)).coerceIn(0f, 1f)
    }

    /**
     * Renders the lid, the arm with its designator and the missile for the
     * pod's current phase.
     */
    fun drawPayload(
        pod: ItemDeliveryHellpodEntity,
        partial: Float,
        pose: PoseStack,
        buffers: MultiBufferSource,
        light: Int,
    ) {
        val game = pod.level().gameTime
        val age = pod.siloPhaseAge(partial)
        // This is ticks since the controller was taken, scaled so the ACTIVE retract and raise
        // curves run their whole length over 47 ticks and then hold their last key.
        val raiseClock = ((game - pod.siloTakenAt) + partial) / 47

        // Phases not listed return before any pose is pushed, so nothing is drawn and the pose
        // stack stays balanced.
        val (closure, arm) = when (pod.phase) {
            AbstractHellpodEntity.Phase.IMPACT -> 0f to 0f
            AbstractHellpodEntity.Phase.DEPLOYING -> eased((age - 7f) / 10f) to sample(extendArm, age / 40)
            AbstractHellpodEntity.Phase.ACTIVE -> 1f to
                    if (pod.siloControllerTaken) sample(retractArm, raiseClock) else 1f
            AbstractHellpodEntity.Phase.RETRACTING -> (1f - eased(age / 16)) to 0f
            AbstractHellpodEntity.Phase.SPENT,
            AbstractHellpodEntity.Phase.DONE,
            -> 0f to 0f
            else -> return
        }
        // drop is 0 at full extension and -ARM_TRAVEL when fully retracted. At arm 0.5 it is
        // -0.71304.
        val drop = (arm - 1f) * ARM_TRAVEL

        pose.pushPose()
        // The lift sits 3.75px below the launcher base.
        pose.translate(0.0, -0.234375, 0.0)
        // The arm and cradle bones take the same extra offset so they move together.
        // controllerSupport is passed as translateChildren only once arm is at or below 0.
        MachineMesh.draw(
            "solo_silo",
            "lid",
            closure,
            pose,
            buffers,
            light,
            extraBoneTranslations = mapOf(
                "td_arm" to drop,
                "td_cradle" to drop,
            ),
            translateChildren = if (arm > 0f) emptySet() else controllerSupport,
        )
        // The designator rides on the arm until the controller has been taken.
        if (!pod.siloControllerTaken && arm > 0f) {
            pose.pushPose()
            pose.translate(0.0, 1.328125 + drop, -0.435)
            MachineMesh.draw("silo_designator", "", 0f, pose, buffers, light)
            pose.popPose()
        }
        if (!pod.siloFired &&
            (pod.phase == AbstractHellpodEntity.Phase.DEPLOYING ||
                pod.phase == AbstractHellpodEntity.Phase.ACTIVE)
        ) {
            // A larger rise places the missile lower. In DEPLOYING it goes from 0.95218 to 0.65218
            // by age 40. In ACTIVE, after the controller is taken, it goes from 0.65218 to 0.
            val rise = when (pod.phase) {
                AbstractHellpodEntity.Phase.DEPLOYING ->
                    MISSILE_PICKUP_RISE + (1f - sample(presentMissile, age / 40)) * MISSILE_DEPLOY_RISE
                AbstractHellpodEntity.Phase.ACTIVE ->
                    if (pod.siloControllerTaken) (1f - sample(raiseMissile, raiseClock)) * MISSILE_PICKUP_RISE
                    else MISSILE_PICKUP_RISE
                else -> 0.0
            }
            pose.pushPose()
            pose.translate(0.0, -0.6875 - rise, 0.0)
            MachineMesh.draw("solo_silo_missile", "", 0f, pose, buffers, light)
            pose.popPose()
        }
        pose.popPose()
    }

    /** Distance the arm bones travel between retracted and fully extended. */
    private const val ARM_TRAVEL = 1.42608f
    private val controllerSupport = setOf("td_arm", "td_cradle")
}
