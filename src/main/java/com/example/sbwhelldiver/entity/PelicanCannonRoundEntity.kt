/*
 * Defines the round the turret fires. It is a sentry shell with its own damage, blast and gravity
 * values, and it explodes on an entity hit. It discards itself before its movement would carry it
 * into an unloaded chunk.
 */
package com.example.sbwhelldiver.entity

import com.atsuishio.superbwarfare.entity.projectile.SmallCannonShellEntity
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.entity.EntityType
import net.minecraft.world.level.Level
import net.minecraft.world.phys.EntityHitResult
import net.minecraft.world.phys.Vec3

class PelicanCannonRoundEntity(type: EntityType<out SmallCannonShellEntity>, level: Level) :
    SentryCannonShellEntity(type, level) {
    init {
        setDamage(72f)
        setExplosionDamage(24f)
        setExplosionRadius(6f)
        setCustomGravity(0.024525002f)
        setExplosionDestroy(false)
    }

    override fun getInnerBlastRadius() = 2.0

    /**
     * Checks this tick's full movement before super.tick moves the round, so it vanishes instead
     * of entering an unloaded chunk.
     */
    override fun tick() {
        val level = level()
        if (level is ServerLevel &&
            !isLoadedCannonPath(
                level,
                position(),
                position().add(deltaMovement),
            )
        ) {
            discard()
            return
        }
        super.tick()
    }

    override fun explodeStratagem(at: Vec3) = SentryExplosion.explode(this, at, getInnerBlastRadius(), false, false)

    /**
     * Explodes at the exact hit location and then discards itself.
     */
    override fun afterHitEntity(result: EntityHitResult) {
        explodeStratagem(result.location)
        discard()
    }
}
