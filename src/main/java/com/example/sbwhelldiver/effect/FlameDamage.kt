/*
 * Fire damage from sentry flames and napalm. Both set the target burning and deal fire damage
 * credited to the entity that lit the fire; the heavy variant burns longer and hits harder.
 */
package com.example.sbwhelldiver.effect

import net.minecraft.world.damagesource.DamageTypes
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity

object FlameDamage {
    fun ignite(target: LivingEntity, source: Entity?) = burn(target, source, 3f, 1f)

    fun igniteHeavy(target: LivingEntity, source: Entity?) = burn(target, source, 8f, 3f)

    private fun burn(target: LivingEntity, source: Entity?, seconds: Float, damage: Float) {
        if (target.fireImmune()) return
        target.igniteForSeconds(seconds)
        target.hurt(target.damageSources().source(DamageTypes.IN_FIRE, source), damage)
    }
}
