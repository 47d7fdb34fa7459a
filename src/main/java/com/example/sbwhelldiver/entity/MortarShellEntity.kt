/*
 * A mortar projectile with fixed damage, a 9-block explosion radius and 0.12 gravity. It records
 * its launch point and impact point, and sends its exact motion, gravity, launch point and owner
 * to clients at spawn. Every hit ends in impact(), which runs a SentryExplosion sized by the
 * mortar_sentry config's inner radius. Block hits go through explodeStratagem, so block
 * destruction follows hasExplosionDestroy(). Entity hits never destroy blocks. Subclasses can
 * override impact to change the blast.
 */
package com.example.sbwhelldiver.entity

import com.atsuishio.superbwarfare.entity.projectile.SmallCannonShellEntity
import com.example.sbwhelldiver.config.TurretConfigs
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.world.entity.EntityType
import net.minecraft.world.level.Level
import net.minecraft.world.phys.BlockHitResult
import net.minecraft.world.phys.EntityHitResult
import net.minecraft.world.phys.Vec3

open class MortarShellEntity(type: EntityType<out SmallCannonShellEntity>, level: Level) :
    SmallCannonShellEntity(type, level), StratagemProjectileBlast {
    init {
        setDamage(2.0f)
        setExplosionDamage(64.0f)
        setExplosionRadius(9.0f)
        setHeadShot(1.0f)
        setLegShot(1.0f)
        customGravity = 0.12f
    }

    var launchPosition: Vec3 = Vec3.ZERO
        private set

    override fun shoot(x: Double, y: Double, z: Double, velocity: Float, inaccuracy: Float) {
        // This runs before super.shoot, so the launch point is the position at the moment of
        // firing.
        launchPosition = position()
        super.shoot(x, y, z, velocity, inaccuracy)
    }

    override fun writeSpawnData(buffer: RegistryFriendlyByteBuf) {
        super.writeSpawnData(buffer)
        // The write order must match readSpawnData exactly: velocity, gravity, launch position,
        // then owner id.
        buffer.writeDouble(deltaMovement.x); buffer.writeDouble(deltaMovement.y); buffer.writeDouble(deltaMovement.z)
        buffer.writeFloat(customGravity)
        buffer.writeDouble(launchPosition.x); buffer.writeDouble(launchPosition.y); buffer.writeDouble(launchPosition.z)
        // A shell without an owner writes id 0.
        buffer.writeInt(owner?.id ?: 0)
    }

    override fun readSpawnData(buffer: RegistryFriendlyByteBuf) {
        super.readSpawnData(buffer)
        deltaMovement = Vec3(buffer.readDouble(), buffer.readDouble(), buffer.readDouble())
        customGravity = buffer.readFloat()
        launchPosition = Vec3(buffer.readDouble(), buffer.readDouble(), buffer.readDouble())
        setOwner(level().getEntity(buffer.readInt()))
        // Once the exact motion is applied, rotation is derived from it. The previous-rotation
        // fields are copied so the first rendered frame does not interpolate from a stale angle.
        initialSpawnMotion = deltaMovement
        receivedFullMotion = true
        updateRotation()
        xRotO = xRot
        yRotO = yRot
    }

    // Once the full spawn motion is known on the client, motion updates with an axis at ±3.9
    // are treated as clamped and ignored so the shell keeps its real trajectory.
    override fun lerpMotion(x: Double, y: Double, z: Double) {
        // Server-side calls, and client calls made before spawn data arrives, always pass through.
        // Afterwards, a single axis at exactly ±3.9 is enough to drop the update.
        if (!level().isClientSide || !receivedFullMotion ||
            (kotlin.math.abs(x) != 3.9 && kotlin.math.abs(y) != 3.9 && kotlin.math.abs(z) != 3.9)) {
            super.lerpMotion(x, y, z)
        }
    }

    internal var initialSpawnMotion: Vec3? = null
        private set
    private var receivedFullMotion = false

    override fun crushProjectile(velocity: Vec3) = Unit

    protected open fun impact(at: Vec3, destroyBlocks: Boolean) {
        SentryExplosion.explode(
            this,
            at,
            TurretConfigs["mortar_sentry"].innerRadius!!.get(),
            destroyBlocks,
        )
    }

    internal var impactPosition: Vec3? = null
        private set

    override fun explodeStratagem(at: Vec3) {
        // The impact point is stored before the blast runs, so impactPosition is already set while
        // impact executes.
        impactPosition = at
        impact(at, hasExplosionDestroy())
    }
    /**
     * Entity hits blast without destroying blocks, then remove the shell.
     */
    override fun afterHitEntity(result: EntityHitResult) { impactPosition = result.location; impact(result.location, false); discard() }
    /**
     * Block hits let hasExplosionDestroy() decide block damage, then remove the shell.
     */
    override fun afterHitBlock(result: BlockHitResult) { explodeStratagem(result.location); discard() }
}
