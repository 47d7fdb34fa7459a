/*
 * A supply case dropped for divers. The first player who touches it collects it: the case
 * restocks them through ResupplyAmmo, plays the pickup sound and is gone.
 */
package com.example.sbwhelldiver.entity

import com.example.sbwhelldiver.survival.ResupplyAmmo
import net.minecraft.nbt.CompoundTag
import net.minecraft.network.syncher.SynchedEntityData
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.MoverType
import net.minecraft.world.level.Level
import net.minecraft.world.phys.Vec3

class SupplyCaseEntity(type: EntityType<*>, level: Level) : Entity(type, level) {
    override fun tick() {
        super.tick()
        if (level().isClientSide) return
        if (!onGround()) move(MoverType.SELF, Vec3(0.0, -0.5, 0.0))
        val player = level().getEntitiesOfClass(ServerPlayer::class.java, boundingBox.inflate(0.5)) { it.isAlive && !it.isSpectator }
            .firstOrNull() ?: return
        ResupplyAmmo.collectCase(player)
        ResupplyAmmo.playPickupSound(level(), x, y, z)
        discard()
    }

    override fun isPickable() = !isRemoved
    override fun defineSynchedData(builder: SynchedEntityData.Builder) = Unit
    override fun readAdditionalSaveData(tag: CompoundTag) = Unit
    override fun addAdditionalSaveData(tag: CompoundTag) = Unit
}
