/*
 * The hellbomb: armed, it counts down its fuse and then blasts a 25-block radius with terrain
 * damage, telling the players nearby so their clients show the blast. The armed backpack variant
 * is the same bomb carried on a diver's back. HellbombAudio measures time since arming.
 */
package com.example.sbwhelldiver.entity

import com.atsuishio.superbwarfare.tools.CustomExplosion
import com.example.sbwhelldiver.network.BeaconNetwork
import com.example.sbwhelldiver.network.HellbombBlastPacket
import net.minecraft.nbt.CompoundTag
import net.minecraft.network.syncher.EntityDataSerializers
import net.minecraft.network.syncher.SynchedEntityData
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.EntityType
import net.minecraft.world.level.Level

object HellbombAudio {
    /** The fuse runs this long once armed. */
    const val FUSE_TICKS = 200L

    /** Seconds since the bomb was armed, for a fuse ending at fuseEnd; 0 when unarmed. */
    fun elapsedSeconds(fuseEnd: Long, gameTime: Long, partial: Float): Float =
        if (fuseEnd <= 0L) 0f else ((gameTime - (fuseEnd - FUSE_TICKS)) + partial).coerceAtLeast(0f) / 20f
}

open class HellbombEntity(type: EntityType<*>, level: Level) : Entity(type, level) {
    var fuseEnd: Long
        get() = entityData.get(FUSE_END)
        set(value) = entityData.set(FUSE_END, value)

    fun arm() { if (fuseEnd <= 0L) fuseEnd = level().gameTime + HellbombAudio.FUSE_TICKS }

    override fun tick() {
        super.tick()
        val server = level() as? ServerLevel ?: return
        if (fuseEnd <= 0L || server.gameTime < fuseEnd) return
        CustomExplosion(server, this, 0f, position(), RADIUS, true).explode()
        CustomExplosion(server, this, DAMAGE, position(), RADIUS, false).explode()
        for (player in server.players()) if (player.distanceToSqr(position()) < 256.0 * 256.0)
            BeaconNetwork.CHANNEL.sendTo(HellbombBlastPacket(position()), player)
        discard()
    }

    override fun defineSynchedData(builder: SynchedEntityData.Builder) { builder.define(FUSE_END, 0L) }
    override fun readAdditionalSaveData(tag: CompoundTag) { fuseEnd = tag.getLong("FuseEnd") }
    override fun addAdditionalSaveData(tag: CompoundTag) { tag.putLong("FuseEnd", fuseEnd) }

    companion object {
        const val RADIUS = 25f
        const val DAMAGE = 1600f
        private val FUSE_END = SynchedEntityData.defineId(HellbombEntity::class.java, EntityDataSerializers.LONG)
    }
}

class ArmedHellbombBackpackEntity(type: EntityType<*>, level: Level) : HellbombEntity(type, level)
