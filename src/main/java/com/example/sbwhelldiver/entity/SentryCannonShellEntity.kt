/*
 * The cannon shell of this mod's sentries and orbitals. Any hit sets off a SentryExplosion at the
 * hit point, with an inner radius of full damage and block damage as hasExplosionDestroy() says,
 * and removes the shell.
 */
package com.example.sbwhelldiver.entity

import com.atsuishio.superbwarfare.entity.projectile.SmallCannonShellEntity
import com.atsuishio.superbwarfare.tools.ParticleTool
import net.minecraft.world.entity.EntityType
import net.minecraft.world.level.Level
import net.minecraft.world.phys.BlockHitResult
import net.minecraft.world.phys.EntityHitResult
import net.minecraft.world.phys.Vec3

open class SentryCannonShellEntity(type: EntityType<out SmallCannonShellEntity>, level: Level) :
    SmallCannonShellEntity(type, level), StratagemProjectileBlast {
    open fun getInnerBlastRadius(): Double = explosionRadius / 3.0
    open fun getExplosionParticleType() = ParticleTool.ParticleType.MEDIUM

    override fun explodeStratagem(at: Vec3) =
        SentryExplosion.explode(this, at, getInnerBlastRadius(), hasExplosionDestroy())

    override fun afterHitEntity(result: EntityHitResult) { explodeStratagem(result.location); discard() }
    override fun afterHitBlock(result: BlockHitResult) { explodeStratagem(result.location); discard() }
}
