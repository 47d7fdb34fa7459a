/*
 * An orbital shell that falls straight and explodes once: exploded keeps a second hit from
 * blasting again. configure sets its direct damage, blast damage, inner radius and blast radius.
 */
package com.example.sbwhelldiver.entity

import com.atsuishio.superbwarfare.entity.projectile.SmallCannonShellEntity
import net.minecraft.world.entity.EntityType
import net.minecraft.world.level.Level
import net.minecraft.world.phys.Vec3

open class OrbitalPrecisionShellEntity(type: EntityType<out SmallCannonShellEntity>, level: Level) :
    SentryCannonShellEntity(type, level) {
    var exploded = false
    private var inner = 0.0

    fun configure(direct: Float, blast: Float, innerRadius: Double, radius: Float) {
        setDamage(direct); setExplosionDamage(blast); inner = innerRadius; setExplosionRadius(radius)
        customGravity = 0f
    }

    override fun getInnerBlastRadius() = inner

    override fun explodeStratagem(at: Vec3) {
        if (exploded) return
        exploded = true
        super.explodeStratagem(at)
    }
}
