/*
 * A lingering field on the ground left by a mortar or orbital shell. A SMOKE field stands for its
 * lifetime, showing smoke over its radius on the client; an EMS field also stuns every living
 * entity inside its radius, slowing it nearly to a stop for effectTicks after it was last inside.
 * The field removes itself once its lifetime has passed.
 */
package com.example.sbwhelldiver.entity

import com.example.sbwhelldiver.init.ModEntities
import com.example.sbwhelldiver.init.ModParticles
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import net.minecraft.nbt.CompoundTag
import net.minecraft.network.syncher.EntityDataSerializers
import net.minecraft.network.syncher.SynchedEntityData
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.level.Level
import net.minecraft.world.phys.AABB
import net.minecraft.world.phys.Vec3

/**
 * On the client, a SMOKE field spawns one particle per tick. On the server, the field is removed
 * when tickCount reaches lifetime. If stuns is set, it also stamps a stun end time on living
 * entities in its radius and slows every stamped entity nearby.
 */
class MortarFieldEntity(type: EntityType<*>, level: Level) : Entity(type, level) {
    enum class Kind { SMOKE, EMS }

    // Kind and radius are synced, so the client knows where to show smoke.
    var kind: Kind
        get() = Kind.entries[entityData.get(KIND)]
        set(value) = entityData.set(KIND, value.ordinal)
    var radius: Double
        get() = entityData.get(RADIUS).toDouble()
        set(value) = entityData.set(RADIUS, value.toFloat())
    /**
     * These four values live on the server only: they are not synced but are saved with the
     * entity, and fromMortar is only stored here.
     */
    var fromMortar = false
    var effectTicks = 0
    var lifetime = 0
    var stuns = false

    override fun tick() {
        super.tick()
        if (level().isClientSide) {
            if (kind == Kind.SMOKE) {
                val angle = random.nextDouble() * Math.PI * 2
                // The square root spreads points evenly over the disc's area instead of bunching
                // them at the centre; a draw of 0.25 lands at half the radius.
                val r = radius * sqrt(random.nextDouble())
                level().addParticle(ModParticles.BLAST.get(), x + r * cos(angle), y + 0.5, z + r * sin(angle), 0.0, 0.02, 0.0)
            }
            return
        }
        // A lifetime of 0 removes the field on its first server tick.
        if (tickCount >= lifetime) { discard(); return }
        if (!stuns) return
        // Absolute game time at which the stun ends. With effectTicks 60 at time 1000 it is 1060;
        // it is renewed every tick an entity stays inside, so the stun lasts 60 ticks after the
        // entity leaves.
        val until = level().gameTime + effectTicks
        // The box query is narrowed to a true sphere of the field's radius.
        for (e in level().getEntitiesOfClass(LivingEntity::class.java, AABB(position(), position()).inflate(radius)) { it.distanceToSqr(position()) <= radius * radius })
            e.persistentData.putLong(STUNNED_UNTIL, until)
        // Reads the shared persistent-data key, so stamps from any field count; stunned entities
        // more than 4 × radius from this field are not slowed by it.
        for (e in level().getEntitiesOfClass(LivingEntity::class.java, AABB(position(), position()).inflate(radius * 4)) { it.persistentData.getLong(STUNNED_UNTIL) > level().gameTime })
            // Keeps a tenth of the velocity each tick, so motion fades to near zero within a few
            // ticks.
            e.deltaMovement = e.deltaMovement.scale(0.1)
    }

    override fun defineSynchedData(builder: SynchedEntityData.Builder) { builder.define(KIND, Kind.SMOKE.ordinal); builder.define(RADIUS, 0f) }
    override fun readAdditionalSaveData(tag: CompoundTag) {
        // Kind is saved by name but synced by ordinal; an unknown name loads as SMOKE.
        kind = Kind.entries.firstOrNull { it.name == tag.getString("Kind") } ?: Kind.SMOKE
        radius = tag.getDouble("Radius"); fromMortar = tag.getBoolean("Mortar"); effectTicks = tag.getInt("EffectTicks")
        lifetime = tag.getInt("Lifetime"); stuns = tag.getBoolean("Stuns")
    }
    override fun addAdditionalSaveData(tag: CompoundTag) {
        tag.putString("Kind", kind.name); tag.putDouble("Radius", radius); tag.putBoolean("Mortar", fromMortar)
        tag.putInt("EffectTicks", effectTicks); tag.putInt("Lifetime", lifetime); tag.putBoolean("Stuns", stuns)
    }

    companion object {
        /**
         * Stored in each stunned entity's persistent data as a game time.
         */
        const val STUNNED_UNTIL = "sbw_helldiver.stunned_until"
        private val KIND = SynchedEntityData.defineId(MortarFieldEntity::class.java, EntityDataSerializers.INT)
        private val RADIUS = SynchedEntityData.defineId(MortarFieldEntity::class.java, EntityDataSerializers.FLOAT)

        fun create(server: ServerLevel, pos: Vec3, kind: Kind, radius: Double, fromMortar: Boolean,
                   effectTicks: Int, lifetime: Int, stuns: Boolean): MortarFieldEntity? {
            // Returns null when the type cannot create the entity or the level refuses it. Every
            // value is set before the entity is added, so its first tick sees them.
            val field = ModEntities.MORTAR_FIELD.get().create(server) ?: return null
            field.kind = kind; field.radius = radius; field.fromMortar = fromMortar
            field.effectTicks = effectTicks; field.lifetime = lifetime; field.stuns = stuns
            field.setPos(pos)
            return field.takeIf { server.addFreshEntity(it) }
        }
    }
}
