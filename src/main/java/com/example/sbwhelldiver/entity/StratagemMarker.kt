/*
 * The marker a thrown stratagem leaves where it lands. It keeps the ids of the airburst bomblets
 * released for it while they are in the world, and forgets each one once it is gone.
 */
package com.example.sbwhelldiver.entity

import net.minecraft.nbt.CompoundTag
import net.minecraft.network.syncher.SynchedEntityData
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.EntityType
import net.minecraft.world.level.Level
import java.util.UUID

class StratagemMarker(type: EntityType<*>, level: Level) : Entity(type, level) {
    val airbursts = LinkedHashSet<UUID>()

    fun trackAirburst(child: Entity) { airbursts += child.uuid }

    override fun tick() {
        super.tick()
        val server = level() as? ServerLevel ?: return
        airbursts.removeIf { server.getEntity(it) == null }
    }

    override fun defineSynchedData(builder: SynchedEntityData.Builder) = Unit
    override fun readAdditionalSaveData(tag: CompoundTag) = Unit
    override fun addAdditionalSaveData(tag: CompoundTag) = Unit
}
