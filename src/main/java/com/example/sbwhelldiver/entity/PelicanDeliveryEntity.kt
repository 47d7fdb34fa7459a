/*
 * The Pelican dropship on a delivery run, flown on a schedule from its launch: it approaches from
 * APPROACH_DISTANCE blocks behind and above its hover point, eases in by hoverStart, hovers until
 * departureStart and then climbs away and is removed. Pitch and roll follow its climb and turn,
 * and its engines tilt down for the hover. While in the air its cannon guards the deployer.
 */
package com.example.sbwhelldiver.entity

import net.minecraft.nbt.CompoundTag
import net.minecraft.network.syncher.EntityDataSerializers
import net.minecraft.network.syncher.SynchedEntityData
import net.minecraft.server.level.ServerLevel
import net.minecraft.util.Mth
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.EntityType
import net.minecraft.world.level.Level
import net.minecraft.world.phys.Vec3
import java.util.UUID

/**
 * Position is computed on each server tick from game time and three synced start times, not from
 * velocity, so a saved flight resumes on schedule. Pitch, roll and engine tilt come from the
 * change between the previous and the current position.
 */
class PelicanDeliveryEntity(type: EntityType<*>, level: Level) : Entity(type, level) {
    var deployer: UUID? = null
    var hoverPoint: Vec3 = Vec3.ZERO
    val flightStart: Long get() = entityData.get(FLIGHT_START)
    val hoverStart: Long get() = entityData.get(HOVER_START)
    val departureStart: Long get() = entityData.get(DEPARTURE_START)
    val departing: Boolean get() = entityData.get(DEPARTING)
    var cannonYaw = 0f
        private set
    var cannonPitch = 0f
        private set
    /**
     * Ticked every server tick with the current time and this tick's displacement.
     */
    private val cannon = PelicanCannon(this)

    /** Starts the run towards a hover point, heading along yaw. */
    fun launch(hover: Vec3, yaw: Float, owner: UUID?) {
        // hoverPoint and yRot, and then the start times, must be written before flightPosition
        // runs, because it reads them all.
        hoverPoint = hover; yRot = yaw; deployer = owner
        val now = level().gameTime
        entityData.set(FLIGHT_START, now)
        // The hover begins 200 ticks after launch, and the departure 500 ticks after launch.
        entityData.set(HOVER_START, now + APPROACH_TICKS)
        entityData.set(DEPARTURE_START, now + APPROACH_TICKS + HOVER_TICKS)
        setPos(flightPosition(now))
        // Sets the previous position to the start point, so the first rendered frame does not
        // interpolate from where the entity was created.
        setOldPosAndRot()
    }

    private fun flightPosition(time: Long): Vec3 {
        // Horizontal unit vector along the heading.
        val forward = Vec3.directionFromRotation(0f, yRot)
        return when {
            time < hoverStart -> {
                // Fraction of the approach still left, from 1 at launch to 0 at hoverStart. It is
                // squared, so the ship slows as it closes: at launch it is 300 blocks back and 60
                // up, and with 100 ticks left (0.5) it is 75 back and 15 up.
                val left = (hoverStart - time).toDouble() / APPROACH_TICKS
                hoverPoint.subtract(forward.scale(APPROACH_DISTANCE * left * left)).add(0.0, 60.0 * left * left, 0.0)
            }
            time < departureStart -> hoverPoint
            else -> {
                val t = (time - departureStart).toDouble()
                // After departure the ship moves forward by 0.02·t² and up by 0.01·t²; at t = 100
                // ticks that is 200 blocks ahead and 100 up.
                hoverPoint.add(forward.scale(0.02 * t * t)).add(0.0, 0.01 * t * t, 0.0)
            }
        }
    }

    fun setCannonAngles(yaw: Float, pitch: Float) { cannonYaw = yaw; cannonPitch = pitch }

    /** Nose down while closing in, level in the hover, up while climbing away. */
    fun flightPitch(partial: Float): Float {
        // Displacement since the previous tick. Below 0.001 blocks of horizontal movement (the
        // hover) pitch is 0; otherwise descent gives a positive, nose-down pitch, clamped to ±20°.
        val velocity = position().subtract(xo, yo, zo)
        return if (velocity.horizontalDistance() < 1.0E-3) 0f
        else (-Mth.atan2(velocity.y, velocity.horizontalDistance()) * Mth.RAD_TO_DEG).toFloat().coerceIn(-20f, 20f)
    }

    /**
     * Three times this tick's yaw change, wrapped so a turn across 360° counts as a small one; a
     * 5° turn gives 15° of roll, clamped to ±30°.
     */
    fun flightRoll(partial: Float) = (Mth.wrapDegrees(yRot - yRotO) * 3f).coerceIn(-30f, 30f)

    /** Engine tilt in degrees: 0 in cruise, 90 pointing down for the hover. */
    fun engineTilt(partial: Float): Float {
        val speed = position().subtract(xo, yo, zo).length()
        // Speed is in blocks per tick: 0 gives 90°, 1 gives 45°, and 2 or more gives 0.
        return (90f * (1f - speed.toFloat() / 2f)).coerceIn(0f, 90f)
    }

    override fun tick() {
        super.tick()
        val server = level() as? ServerLevel ?: return
        val now = server.gameTime
        // Latched once. DEPARTING is not saved, so after loading this sets it again on the first
        // tick past departureStart.
        if (!departing && now >= departureStart) entityData.set(DEPARTING, true)
        val before = position()
        setPos(flightPosition(now))
        // deltaMovement holds the real displacement of this tick for the cannon.
        deltaMovement = position().subtract(before)
        cannon.tick(server, now, deltaMovement)
        // Removed on the first tick more than 200 ticks after departure began.
        if (departing && now - departureStart > DEPARTURE_TICKS) discard()
    }

    override fun defineSynchedData(builder: SynchedEntityData.Builder) {
        builder.define(FLIGHT_START, 0L).define(HOVER_START, 0L).define(DEPARTURE_START, 0L).define(DEPARTING, false)
    }

    override fun readAdditionalSaveData(tag: CompoundTag) {
        hoverPoint = Vec3(tag.getDouble("HoverX"), tag.getDouble("HoverY"), tag.getDouble("HoverZ"))
        // deployer stays null if no UUID was saved.
        deployer = if (tag.hasUUID("Deployer")) tag.getUUID("Deployer") else null
        entityData.set(FLIGHT_START, tag.getLong("FlightStart"))
        entityData.set(HOVER_START, tag.getLong("HoverStart"))
        entityData.set(DEPARTURE_START, tag.getLong("DepartureStart"))
    }

    override fun addAdditionalSaveData(tag: CompoundTag) {
        tag.putDouble("HoverX", hoverPoint.x); tag.putDouble("HoverY", hoverPoint.y); tag.putDouble("HoverZ", hoverPoint.z)
        deployer?.let { tag.putUUID("Deployer", it) }
        tag.putLong("FlightStart", flightStart); tag.putLong("HoverStart", hoverStart); tag.putLong("DepartureStart", departureStart)
    }

    companion object {
        const val APPROACH_TICKS = 200L
        const val HOVER_TICKS = 300L
        const val DEPARTURE_TICKS = 200L
        const val APPROACH_DISTANCE = 300.0
        private val FLIGHT_START = SynchedEntityData.defineId(PelicanDeliveryEntity::class.java, EntityDataSerializers.LONG)
        private val HOVER_START = SynchedEntityData.defineId(PelicanDeliveryEntity::class.java, EntityDataSerializers.LONG)
        private val DEPARTURE_START = SynchedEntityData.defineId(PelicanDeliveryEntity::class.java, EntityDataSerializers.LONG)
        private val DEPARTING = SynchedEntityData.defineId(PelicanDeliveryEntity::class.java, EntityDataSerializers.BOOLEAN)
    }
}
