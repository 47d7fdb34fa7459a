/*
 * Classifies a directional shield's reload as idle, hand handling or hand return, using Superb
 * Warfare gun data and the GeckoLib reload clip currently playing. phase reads the reload timer
 * and compares elapsed time with a cutoff. animationCutoff finds the controller playing the reload
 * clip, and finalReturn with returnStart scans that clip's left-hand keyframes for when the hand
 * starts back. The clip result is cached per Animation and divided by controller speed, with a
 * fixed late-reload cutoff when no clip time is usable.
 */
package com.example.sbwhelldiver.client

import com.atsuishio.superbwarfare.data.gun.GunProp
import com.atsuishio.superbwarfare.data.gun.toGunData
import com.atsuishio.superbwarfare.resource.gun.GunResource
import net.minecraft.world.item.ItemDisplayContext
import net.minecraft.world.item.ItemStack
import software.bernie.geckolib.animatable.GeoItem
import software.bernie.geckolib.animation.Animation
import software.bernie.geckolib.animation.ContextAwareAnimatableManager
import software.bernie.geckolib.animation.keyframe.Keyframe
import software.bernie.geckolib.loading.math.MathValue
import java.util.WeakHashMap
import kotlin.math.abs
import kotlin.math.min

/** Live directional-shield reload state from Superb Warfare's GeckoLib item. */
object SuperbShieldReload {
    /** Classifies the current reload as idle, hand handling or hand return. */
    fun phase(stack: ItemStack, partial: Float): DirectionalShieldArmBlend.ReloadPhase {
        // This throws when the stack carries no gun data.
        val data = requireNotNull(stack.toGunData())
        if (!data.reloading()) return DirectionalShieldArmBlend.ReloadPhase.IDLE
        val reload = data.reload
        val remaining = reload.time()
        if (remaining <= 0) {
            // Once the timer has run out, only the early ticks of the finishing
            // stage count as the return.
            return if (reload.stage() == 3 && reload.finishTimer.get() in 1..4) {
                DirectionalShieldArmBlend.ReloadPhase.RETURN
            } else {
                DirectionalShieldArmBlend.ReloadPhase.HANDLING
            }
        }
        val empty = reload.empty()
        val duration = data.get(
            if (empty) GunProp.EMPTY_RELOAD_TIME else GunProp.NORMAL_RELOAD_TIME,
        ).toInt()
        // Example: a 40-tick reload with 10 ticks remaining and partial 0.5 gives elapsed 30.5.
        // With no clip the cutoff is 40 - min(4, 10) = 36, so the result is HANDLING.
        val elapsed = (duration - remaining + partial).coerceAtLeast(0f)
        // Prefer the return time measured from the playing animation when it
        // falls inside the reload; otherwise use the last quarter of the
        // reload, at most four ticks.
        val clip = animationCutoff(stack, empty)
        // A clip time at or past the reload's end is ignored. An 8-tick reload then falls back to
        // 8 - min(4, 2) = 6.
        val cutoff = clip?.takeIf { it < duration }
            ?: (duration - min(4f, duration * 0.25f)).toDouble()
        return if (elapsed >= cutoff) {
            DirectionalShieldArmBlend.ReloadPhase.RETURN
        } else {
            DirectionalShieldArmBlend.ReloadPhase.HANDLING
        }
    }

    /** Caches each clip's return time so it is inspected once; NaN marks clips without one. */
    private val releaseTicks = WeakHashMap<Animation, Double>()

    /**
     * Returns null when the item is not a GeoItem, no reload clip name exists, no controller plays
     * that clip, or the clip has no usable return.
     */
    private fun animationCutoff(stack: ItemStack, empty: Boolean): Double? {
        val geo = stack.item as? GeoItem ?: return null
        val animations = GunResource.compute(stack)?.animation ?: return null
        val reloadName = animations.reload
            ?: (if (empty) animations.reloadEmpty else animations.reloadNormal)
            ?: return null
        val manager = geo.getAnimatableInstanceCache()
            .getManagerForId<GeoItem>(GeoItem.getId(stack))
        // Uses the first-person right-hand manager when the cache keeps one per display context,
        // and the shared manager otherwise.
        val firstPerson = (manager as? ContextAwareAnimatableManager<GeoItem, ItemDisplayContext>)
            ?.getManagerForContext(ItemDisplayContext.FIRST_PERSON_RIGHT_HAND)
            ?: manager
        val controller = firstPerson
            .animationControllers.values.firstOrNull {
                it.currentAnimation?.animation()?.name() == reloadName
            } ?: return null
        val animationSpeed = controller.animationSpeed
        val animation = controller.currentAnimation
            ?.animation() ?: return null
        // Storing NaN stops getOrPut from rescanning clips that have no return. The weak keys let
        // entries drop once the Animation is no longer held elsewhere.
        val returnTime = releaseTicks.getOrPut(animation) { finalReturn(animation) ?: Double.NaN }
        // Dividing by speed converts clip time to reload time: a return at 20 on a controller
        // running at speed 2 gives 10. NaN and non-positive speeds give null.
        return if (returnTime.isFinite() && animationSpeed > 0.0) returnTime / animationSpeed else null
    }

    /**
     * Start of the left hand's final return to where it began: the latest
     * return among its position and rotation channels, accepted only when it
     * lies at or after 40% of the clip.
     */
    private fun finalReturn(clip: Animation): Double? {
        val hand = clip.boneAnimations()
            .firstOrNull { it.boneName().equals("Lefthand", true) } ?: return null
        val channels = listOf(
            hand.positionKeyFrames().xKeyframes(),
            hand.positionKeyFrames().yKeyframes(),
            hand.positionKeyFrames().zKeyframes(),
            hand.rotationKeyFrames().xKeyframes(),
            hand.rotationKeyFrames().yKeyframes(),
            hand.rotationKeyFrames().zKeyframes(),
        )
        val returns = channels.mapNotNull { keys -> returnStart(keys) }
        // Example: a clip of length 50 needs a return at 20 or later, and an earlier one gives
        // null.
        return returns.maxOrNull()?.takeIf { it >= clip.length() * 0.4 }
    }

    private fun returnStart(keys: List<Keyframe<MathValue>>): Double? {
        // A channel counts only if its last key ends within 1e-3 of its first key's start value.
        // An empty list returns null here, before keys.last() is reached.
        val identity = keys.firstOrNull()?.startValue()?.get() ?: return null
        if (abs(keys.last().endValue().get() - identity) > 1.0e-3) return null
        var elapsed = 0.0
        var start: Double? = null
        for (key in keys) {
            // start ends as the time at which the last changing key begins. Lengths 5 moving, 10
            // holding and 8 moving give 15. With no changing key the result stays null.
            if (abs(key.startValue().get() - key.endValue().get()) > 1.0e-3) start = elapsed
            elapsed += key.length()
        }
        return start
    }
}
