/*
 * Hellpods fall from orbit, strike the ground and then run through their phases. A player
 * hellpod carries its rider down and opens on impact. An item delivery hellpod deploys a silo:
 * after impact it opens (DEPLOYING), presents its controller and missile (ACTIVE), and once the
 * controller was taken and the silo fired it retracts and is spent.
 */
package com.example.sbwhelldiver.entity

import com.example.sbwhelldiver.network.SiloFirePacket
import net.minecraft.nbt.CompoundTag
import net.minecraft.network.syncher.EntityDataSerializers
import net.minecraft.network.syncher.SynchedEntityData
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.MoverType
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.Level
import net.minecraft.world.phys.Vec3

/**
 * Base of both pods: on the server it moves a FALLING pod down until it lands, switches it to
 * IMPACT, and from then on hands every tick to advance(). The phase and the tick it began are
 * synced entity data, so clients read the same values.
 */
abstract class AbstractHellpodEntity(type: EntityType<*>, level: Level) : Entity(type, level) {
    /**
     * Phases are stored and synced by ordinal, so this order is part of the save format; the clamp
     * in readAdditionalSaveData assumes seven entries.
     */
    enum class Phase { FALLING, IMPACT, DEPLOYING, ACTIVE, RETRACTING, SPENT, DONE }

    val phase: Phase get() = Phase.entries[entityData.get(PHASE)]
    val phaseStart: Long get() = entityData.get(PHASE_START)

    /**
     * Every phase change goes through here, so PHASE_START always matches the current phase and
     * phaseAge() measures from it.
     */
    protected fun enter(next: Phase) {
        entityData.set(PHASE, next.ordinal)
        entityData.set(PHASE_START, level().gameTime)
    }

    /**
     * Ticks spent in the current phase; a phase entered at game time 1000 has age 40 at game time
     * 1040.
     */
    protected fun phaseAge() = level().gameTime - phaseStart

    override fun tick() {
        super.tick()
        if (level().isClientSide) return
        if (phase == Phase.FALLING) {
            // The pod drops two blocks per tick through move(), which stops at collisions, so
            // onGround() turns true on the tick it lands.
            move(MoverType.SELF, Vec3(0.0, -FALL_SPEED, 0.0))
            if (onGround()) enter(Phase.IMPACT)
        } else advance()
    }

    /** Runs the phases after the fall, on the server. */
    protected abstract fun advance()

    override fun defineSynchedData(builder: SynchedEntityData.Builder) { builder.define(PHASE, 0).define(PHASE_START, 0L) }
    /**
     * Out-of-range saved phases are clamped: 9 loads as DONE, and -1 loads as FALLING.
     */
    override fun readAdditionalSaveData(tag: CompoundTag) { entityData.set(PHASE, tag.getInt("Phase").coerceIn(0, 6)); entityData.set(PHASE_START, tag.getLong("PhaseStart")) }
    override fun addAdditionalSaveData(tag: CompoundTag) { tag.putInt("Phase", phase.ordinal); tag.putLong("PhaseStart", phaseStart) }

    companion object {
        const val FALL_SPEED = 2.0
        private val PHASE = SynchedEntityData.defineId(AbstractHellpodEntity::class.java, EntityDataSerializers.INT)
        private val PHASE_START = SynchedEntityData.defineId(AbstractHellpodEntity::class.java, EntityDataSerializers.LONG)
    }
}

class PlayerHellpodEntity(type: EntityType<*>, level: Level) : AbstractHellpodEntity(type, level) {
    override fun advance() {
        // The rider is let out on the tick of impact; the pod then waits in DONE and is removed
        // once more than 100 ticks have passed.
        if (phase == Phase.IMPACT) { ejectPassengers(); enter(Phase.DONE) } else if (phaseAge() > 100) discard()
    }
}

/**
 * Timeline after landing: 7 ticks of IMPACT, 40 of DEPLOYING, ACTIVE until the silo is fired, 16
 * of RETRACTING, then 100 of SPENT before the pod enters DONE and is removed.
 */
class ItemDeliveryHellpodEntity(type: EntityType<*>, level: Level) : AbstractHellpodEntity(type, level) {
    /**
     * Private setters mean only this class changes these three flags; they are synced entity data,
     * so clients see them too.
     */
    var siloControllerTaken: Boolean
        get() = entityData.get(TAKEN)
        private set(value) = entityData.set(TAKEN, value)
    var siloTakenAt: Long
        get() = entityData.get(TAKEN_AT)
        private set(value) = entityData.set(TAKEN_AT, value)
    var siloFired: Boolean
        get() = entityData.get(FIRED)
        private set(value) = entityData.set(FIRED, value)

    /**
     * Adds the partial tick to give a fractional phase age between ticks.
     */
    fun siloPhaseAge(partial: Float) = phaseAge() + partial

    /** A player standing by the active silo takes its controller. */
    fun takeController(player: Player) {
        // Succeeds only while ACTIVE, only once, and only within 3 blocks (squared distance below
        // 9).
        if (phase == Phase.ACTIVE && !siloControllerTaken && player.distanceToSqr(this) < 9.0) {
            siloControllerTaken = true; siloTakenAt = level().gameTime
        }
    }

    override fun advance() {
        when (phase) {
            Phase.IMPACT -> if (phaseAge() >= 7) enter(Phase.DEPLOYING)
            Phase.DEPLOYING -> if (phaseAge() >= 40) enter(Phase.ACTIVE)
            Phase.ACTIVE -> {
                for (player in (level() as ServerLevel).players()) {
                    // Only requests naming this pod are handled, and each is removed once matched,
                    // so a request acts once: the first takes the controller and a later one
                    // fires.
                    if (SiloFirePacket.latest[player]?.entityId != id) continue
                    SiloFirePacket.latest.remove(player)
                    // If the player is too far away, the request is still consumed but
                    // takeController does nothing, because it checks range.
                    if (siloControllerTaken) siloFired = true else takeController(player)
                }
                if (siloFired) enter(Phase.RETRACTING)
            }
            Phase.RETRACTING -> if (phaseAge() >= 16) enter(Phase.SPENT)
            // DONE is set before removal, so the synced phase ends as DONE.
            Phase.SPENT -> if (phaseAge() >= 100) { enter(Phase.DONE); discard() }
            else -> Unit
        }
    }

    override fun defineSynchedData(builder: SynchedEntityData.Builder) {
        // Defines the parent's phase data before this class adds its own.
        super.defineSynchedData(builder)
        builder.define(TAKEN, false).define(TAKEN_AT, 0L).define(FIRED, false)
    }

    companion object {
        private val TAKEN = SynchedEntityData.defineId(ItemDeliveryHellpodEntity::class.java, EntityDataSerializers.BOOLEAN)
        private val TAKEN_AT = SynchedEntityData.defineId(ItemDeliveryHellpodEntity::class.java, EntityDataSerializers.LONG)
        private val FIRED = SynchedEntityData.defineId(ItemDeliveryHellpodEntity::class.java, EntityDataSerializers.BOOLEAN)
    }
}
