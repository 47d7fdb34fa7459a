/*
 * Mounted heavy weapons a player mans. The weapon turns with its gunner's view and remembers the
 * last fire and aim keys its gunner sent. The grenadier battlement also gives the camera its
 * place: through the optic while aiming, else over the gunner's shoulder.
 */
package com.example.sbwhelldiver.entity

import com.example.sbwhelldiver.network.HmgInputPacket
import net.minecraft.nbt.CompoundTag
import net.minecraft.network.syncher.EntityDataSerializers
import net.minecraft.network.syncher.SynchedEntityData
import net.minecraft.util.Mth
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.Level
import net.minecraft.world.phys.Vec2
import net.minecraft.world.phys.Vec3

open class HmgEmplacementEntity(type: EntityType<*>, level: Level) : Entity(type, level) {
    /** Whether the gunner looks through the sight: the aim key it last sent. */
    fun throughSight() = entityData.get(AIMING)

    override fun tick() {
        super.tick()
        val gunner = firstPassenger ?: return
        yRot = gunner.yRot; xRot = gunner.xRot
        if (!level().isClientSide && gunner is Player) entityData.set(AIMING, HmgInputPacket.latest[gunner]?.aiming == true)
    }

    fun interpolatedYaw(partial: Float) = Mth.rotLerp(partial, yRotO, yRot)
    fun interpolatedPitch(partial: Float) = Mth.lerp(partial, xRotO, xRot)

    override fun defineSynchedData(builder: SynchedEntityData.Builder) { builder.define(AIMING, false) }
    override fun readAdditionalSaveData(tag: CompoundTag) = Unit
    override fun addAdditionalSaveData(tag: CompoundTag) = Unit

    companion object {
        private val AIMING = SynchedEntityData.defineId(HmgEmplacementEntity::class.java, EntityDataSerializers.BOOLEAN)
    }
}

class GrenadierBattlementEntity(type: EntityType<*>, level: Level) : HmgEmplacementEntity(type, level) {
    /** The optic's eye point: 1.4 up and 0.3 ahead of the weapon's pivot. */
    fun opticalCameraPosition(partial: Float): Vec3 =
        getPosition(partial).add(0.0, 1.4, 0.0).add(Vec3.directionFromRotation(interpolatedPitch(partial), interpolatedYaw(partial)).scale(0.3))

    fun getCameraPosition(partial: Float, player: Player, aiming: Boolean, firstPerson: Boolean): Vec3 = when {
        aiming && throughSight() -> opticalCameraPosition(partial)
        firstPerson -> player.getEyePosition(partial)
        else -> opticalCameraPosition(partial).subtract(player.getViewVector(partial).scale(3.0))
    }

    fun getCameraRotation(partial: Float, player: Player, aiming: Boolean, firstPerson: Boolean): Vec2 =
        Vec2(player.getViewYRot(partial), player.getViewXRot(partial))
}
