/*
 * The blasts of this mod's shells and charges, run through Superb Warfare's CustomExplosion.
 * Entities within the inner radius take the full explosion damage on top of the falloff blast.
 * A C4 charge blasts with 320 damage in a 5-block radius and always may break blocks.
 */
package com.example.sbwhelldiver.entity

import com.atsuishio.superbwarfare.entity.projectile.FastThrowableProjectile
import com.atsuishio.superbwarfare.tools.CustomExplosion
import net.minecraft.core.particles.ParticleTypes
import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.damagesource.DamageTypes
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.level.Level
import net.minecraft.world.phys.AABB
import net.minecraft.world.phys.Vec3

object SentryExplosion {
    fun explode(shell: FastThrowableProjectile, at: Vec3, innerRadius: Double, destroyBlocks: Boolean, particles: Boolean = true) {
        val level = shell.level()
        if (level.isClientSide) return
        hurtInner(level, shell, shell.owner, at, innerRadius, shell.explosionDamage)
        CustomExplosion(level, shell, shell.explosionDamage, at, shell.explosionRadius, destroyBlocks).explode()
        if (particles) level.addParticle(ParticleTypes.EXPLOSION, at.x, at.y, at.z, 0.0, 0.0, 0.0)
    }

    fun c4(level: ServerLevel, charge: C4ChargeEntity, owner: ServerPlayer?, center: Vec3) {
        hurtInner(level, charge, owner, center, 2.0, 320f)
        CustomExplosion(level, charge, 320f, center, 5f, true).explode()
        level.addParticle(ParticleTypes.EXPLOSION, center.x, center.y, center.z, 0.0, 0.0, 0.0)
    }

    private fun hurtInner(level: Level, source: Entity, owner: Entity?, at: Vec3, radius: Double, damage: Float) {
        if (radius <= 0.0) return
        for (e in level.getEntitiesOfClass(LivingEntity::class.java, AABB(at, at).inflate(radius)) { it.distanceToSqr(at) <= radius * radius })
            e.hurt(e.damageSources().source(DamageTypes.EXPLOSION, source, owner), damage)
    }
}
