/*
 * The FRV, a five-seat vehicle on Superb Warfare's VehicleEntity. Seat 0 drives, seat 1 mans the
 * roof gun, seats 2 and 3 sit at the left and right windows and seat 4 rides in the back. The
 * driver's forward and strafe input set power and steering; each wheel spins with the distance
 * driven and its suspension drops over open ground. The gun fires while its gunner holds fire,
 * one round per feed, and a reload follows the bundled reload timeline, playing its sounds and
 * refilling the 100-round box at the end. Explosions flatten the nearest tire, and at no health
 * the FRV is a wreck that no longer drives.
 */
package com.example.sbwhelldiver.entity

import com.atsuishio.superbwarfare.entity.projectile.SmallCannonShellEntity
import com.atsuishio.superbwarfare.entity.vehicle.base.VehicleEntity
import com.atsuishio.superbwarfare.item.gun.GunItem
import com.example.sbwhelldiver.asset.FrvGunReload
import com.example.sbwhelldiver.init.ModEntities
import com.example.sbwhelldiver.init.ModSounds
import com.example.sbwhelldiver.network.HmgInputPacket
import com.tacz.guns.api.item.IGun
import net.minecraft.core.BlockPos
import net.minecraft.nbt.CompoundTag
import net.minecraft.network.syncher.EntityDataSerializers
import net.minecraft.network.syncher.SynchedEntityData
import net.minecraft.server.level.ServerPlayer
import net.minecraft.sounds.SoundSource
import net.minecraft.tags.DamageTypeTags
import net.minecraft.util.Mth
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.Level
import net.minecraft.world.phys.Vec2
import net.minecraft.world.phys.Vec3
import org.joml.Quaternionf

class FrvEntity(type: EntityType<*>, level: Level) : VehicleEntity(type, level) {
    enum class Wheel(val side: String, val axle: String, val arm: String, val x: Double, val front: Boolean) {
        LEFT_FRONT("left", "front", "front", 0.9, true), RIGHT_FRONT("right", "front", "front", -0.9, true),
        LEFT_REAR("left", "rear", "rear", 0.9, false), RIGHT_REAR("right", "rear", "rear", -0.9, false);

        val z get() = if (front) 1.4 else -1.4
    }

    var gunAmmo: Int
        get() = entityData.get(GUN_AMMO)
        set(value) = entityData.set(GUN_AMMO, value)
    var power: Float
        get() = entityData.get(POWER)
        set(value) = entityData.set(POWER, value)
    var lightsOn: Boolean
        get() = entityData.get(LIGHTS)
        set(value) = entityData.set(LIGHTS, value)
    var health: Float
        get() = entityData.get(HEALTH)
        set(value) = entityData.set(HEALTH, value.coerceAtLeast(0f))
    val rotateOffsetHeight = 1.0

    private var steerO = 0f
    private var spin = 0f
    private var spinO = 0f
    private val travel = FloatArray(4)
    private val travelO = FloatArray(4)

    fun isGunner(entity: Entity?) = entity != null && getNthEntity(1) === entity
    fun isWreck() = health <= 0f
    fun tireIsFlat(wheel: Wheel) = entityData.get(FLAT_TIRES) and (1 shl wheel.ordinal) != 0
    fun forwardInputDown() = driverInput { it.zza > 0f }
    fun backInputDown() = driverInput { it.zza < 0f }
    private fun driverInput(test: (LivingEntity) -> Boolean) = (getNthEntity(0) as? LivingEntity)?.let(test) == true

    /** Seconds since the running reload started, or -1 with none running. */
    fun gunReloadTime(partial: Float) = since(entityData.get(RELOAD_START), partial, FrvGunReload.durationTicks)

    /** Seconds since the last round left, while the next one feeds, or -1. */
    fun gunFeedTime(partial: Float) = since(entityData.get(LAST_SHOT), partial, FEED_TICKS)

    private fun since(start: Long, partial: Float, length: Long): Float {
        val age = level().gameTime - start
        return if (start < 0 || age >= length) -1f else (age + partial) / 20f
    }

    fun requestGunReload(player: ServerPlayer) {
        if (isGunner(player) && gunReloadTime(0f) < 0f && gunAmmo < MAGAZINE) entityData.set(RELOAD_START, level().gameTime)
    }

    /** Gun yaw (x) relative to the hull and pitch (y) upwards, in degrees, from the gunner's view. */
    fun gunAngles(partial: Float): Vec2 {
        val gunner = getNthEntity(1) ?: return Vec2(0f, 0f)
        return Vec2(Mth.wrapDegrees(gunner.getViewYRot(partial) - getYaw(partial)), (-gunner.getViewXRot(partial)).coerceIn(-10f, 45f))
    }

    /** -1 at the left window, 1 at the right one, 0 elsewhere. */
    fun windowSide(player: Entity) = when (getSeatIndex(player)) { 2 -> -1; 3 -> 1; else -> 0 }

    /** A window passenger holding a gun leans out of the window. */
    fun passengerWindowLean(player: Entity, partial: Float): Float {
        val item = (player as? LivingEntity)?.mainHandItem?.item
        return if (windowSide(player) != 0 && (item is GunItem || item is IGun)) 1f else 0f
    }

    fun steer(partial: Float) = Mth.lerp(partial, steerO, steerNow())
    private fun steerNow() = (getNthEntity(0) as? LivingEntity)?.takeUnless { isWreck() }?.let { it.xxa * MAX_STEER } ?: 0f
    fun wheelSpin(wheel: Wheel, partial: Float) = Mth.lerp(partial, spinO, spin)
    fun suspension(wheel: Wheel, partial: Float) = Mth.lerp(partial, travelO[wheel.ordinal], travel[wheel.ordinal])
    fun heave(partial: Float) = Wheel.entries.map { suspension(it, partial) }.average().toFloat()
    fun chassisSag(partial: Float) = Wheel.entries.count(::tireIsFlat) * 0.05f

    /** Hull yaw, with pitch and roll from the front-to-back and side-to-side suspension difference. */
    fun chassisRotation(partial: Float): Quaternionf {
        fun side(test: (Wheel) -> Boolean) = Wheel.entries.filter(test).map { suspension(it, partial) }.average().toFloat()
        return Quaternionf().rotationY(-getYaw(partial) * Mth.DEG_TO_RAD)
            .rotateX((side { it.front } - side { !it.front }) / 2.8f)
            .rotateZ((side { it.x > 0 } - side { it.x < 0 }) / 1.8f)
    }

    /** The hull leans towards its flat tires. */
    fun tireChassisRotation(partial: Float): Quaternionf {
        val flat = Wheel.entries.filter(::tireIsFlat)
        return Quaternionf().rotationXYZ(flat.sumOf { if (it.front) 0.03 else -0.03 }.toFloat(), 0f, flat.sumOf { if (it.x > 0) -0.03 else 0.03 }.toFloat())
    }

    override fun getMaxPassengers() = 5

    override fun tick() {
        steerO = steerNow()
        spinO = spin; travel.copyInto(travelO)
        // On both sides the wheels turn by the distance moved along the facing since the last tick.
        spin += (position().subtract(xo, yo, zo).dot(Vec3.directionFromRotation(0f, yRot)) / WHEEL_RADIUS).toFloat()
        super.tick()
        val yawRad = yRot * Mth.DEG_TO_RAD
        for (wheel in Wheel.entries) {
            // A wheel over open ground hangs 0.3 lower.
            val at = position().add(wheel.x * Mth.cos(yawRad) - wheel.z * Mth.sin(yawRad), -0.5, wheel.z * Mth.cos(yawRad) + wheel.x * Mth.sin(yawRad))
            travel[wheel.ordinal] = Mth.lerp(0.5f, travel[wheel.ordinal], if (level().getBlockState(BlockPos.containing(at)).isAir) -0.3f else 0f)
        }
        if (level().isClientSide) return
        power = when {
            isWreck() -> 0f
            forwardInputDown() -> Mth.approach(power, 1f, 0.05f)
            backInputDown() -> Mth.approach(power, -0.5f, 0.05f)
            else -> Mth.approach(power, 0f, 0.03f)
        }
        yRot -= steerO * power * 0.2f
        val speed = power * MAX_SPEED * (1f - 0.3f * Wheel.entries.count(::tireIsFlat) / 4f)
        deltaMovement = Vec3.directionFromRotation(0f, yRot).scale(speed.toDouble())
        setPos(position().add(deltaMovement))
        tickGun()
    }

    private fun tickGun() {
        val reload = gunReloadTime(0f)
        if (reload >= 0f) {
            val tick = level().gameTime - entityData.get(RELOAD_START)
            FrvGunReload.soundsByTick[tick]?.forEach { name ->
                ModSounds.EVENTS[name]?.let { level().playSound(null, x, y, z, it.get(), SoundSource.PLAYERS, 1f, 1f) }
            }
            if (tick + 1 >= FrvGunReload.durationTicks) { gunAmmo = MAGAZINE; entityData.set(RELOAD_START, -1L) }
            return
        }
        val gunner = getNthEntity(1) as? Player ?: return
        if (HmgInputPacket.latest[gunner]?.firing != true || gunAmmo <= 0 || gunFeedTime(0f) >= 0f) return
        val angles = gunAngles(0f)
        val shell = SmallCannonShellEntity(ModEntities.FRV_SHELL.get(), level())
        shell.setOwner(gunner)
        shell.setPos(x, y + 2.2, z)
        val direction = Vec3.directionFromRotation(-angles.y, yRot + angles.x)
        shell.shoot(direction.x, direction.y, direction.z, 20f, 0f)
        level().addFreshEntity(shell)
        gunAmmo--
        entityData.set(LAST_SHOT, level().gameTime)
    }

    override fun hurt(source: DamageSource, amount: Float): Boolean {
        if (level().isClientSide || isWreck()) return false
        health -= amount
        val from = source.sourcePosition
        if (source.`is`(DamageTypeTags.IS_EXPLOSION) && from != null) {
            val local = from.subtract(position()).yRot(yRot * Mth.DEG_TO_RAD)
            val nearest = Wheel.entries.minBy { (it.x - local.x) * (it.x - local.x) + (it.z - local.z) * (it.z - local.z) }
            entityData.set(FLAT_TIRES, entityData.get(FLAT_TIRES) or (1 shl nearest.ordinal))
        }
        return true
    }

    override fun defineSynchedData(builder: SynchedEntityData.Builder) {
        builder.define(GUN_AMMO, MAGAZINE).define(POWER, 0f).define(LIGHTS, false).define(HEALTH, MAX_HEALTH)
            .define(FLAT_TIRES, 0).define(RELOAD_START, -1L).define(LAST_SHOT, -1L)
    }

    override fun readAdditionalSaveData(tag: CompoundTag) {
        gunAmmo = tag.getInt("GunAmmo"); health = tag.getFloat("Health")
        lightsOn = tag.getBoolean("Lights"); entityData.set(FLAT_TIRES, tag.getInt("FlatTires"))
    }

    override fun addAdditionalSaveData(tag: CompoundTag) {
        tag.putInt("GunAmmo", gunAmmo); tag.putFloat("Health", health)
        tag.putBoolean("Lights", lightsOn); tag.putInt("FlatTires", entityData.get(FLAT_TIRES))
    }

    companion object {
        const val MAGAZINE = 100
        const val FEED_TICKS = 3L
        const val MAX_HEALTH = 200f
        const val MAX_SPEED = 0.8f
        const val MAX_STEER = 30f
        const val WHEEL_RADIUS = 0.45f
        private val GUN_AMMO = SynchedEntityData.defineId(FrvEntity::class.java, EntityDataSerializers.INT)
        private val POWER = SynchedEntityData.defineId(FrvEntity::class.java, EntityDataSerializers.FLOAT)
        private val LIGHTS = SynchedEntityData.defineId(FrvEntity::class.java, EntityDataSerializers.BOOLEAN)
        private val HEALTH = SynchedEntityData.defineId(FrvEntity::class.java, EntityDataSerializers.FLOAT)
        private val FLAT_TIRES = SynchedEntityData.defineId(FrvEntity::class.java, EntityDataSerializers.INT)
        private val RELOAD_START = SynchedEntityData.defineId(FrvEntity::class.java, EntityDataSerializers.LONG)
        private val LAST_SHOT = SynchedEntityData.defineId(FrvEntity::class.java, EntityDataSerializers.LONG)

        /** Whether the entity drives an FRV: it sits in seat 0 of the FRV it rides. */
        @JvmStatic
        fun isDriving(entity: Entity?) = (entity?.vehicle as? FrvEntity)?.getNthEntity(0).let { it != null && it === entity }
    }
}
