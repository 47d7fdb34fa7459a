/*
 * Aims and fires a turret mounted on the aircraft, and each call to tick runs one step of it. tick
 * builds the aircraft's world transform and its inverse, then picks a target, but only between
 * bursts. It then works out a lead point from the target's velocity minus the aircraft's own
 * displacement and turns the gun toward it by a bounded step. A burst starts only after the lock
 * delay and the cooldown, and only once the gun has settled on the target. Later rounds of a burst
 * fall back to the previous aim point if the target is lost. aim, firingArc and the muzzle
 * placement all go through the same chain of pivot offsets.
 */
package com.example.sbwhelldiver.entity

import com.example.sbwhelldiver.init.ModEntities
import com.example.sbwhelldiver.init.ModSounds
import net.minecraft.server.level.ServerLevel
import net.minecraft.sounds.SoundSource
import net.minecraft.util.Mth
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.TamableAnimal
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.BlockGetter
import net.minecraft.world.level.ClipContext
import net.minecraft.world.phys.HitResult
import net.minecraft.world.phys.Vec3
import org.joml.Matrix4d
import org.joml.Vector3d
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.hypot

/** Automated cannon turret on the Pelican. Fires bursts of [BURST_ROUNDS] rounds, one every [SHOT_INTERVAL_TICKS]
 *  ticks, at hostile targets within [RANGE] that lie inside a [YAW_LIMIT]° bearing and 0..[PITCH_LIMIT]° elevation
 *  arc and are in line of sight. Targets are re-checked every [SEARCH_TICKS] ticks. */
class PelicanCannon(private val aircraft: PelicanDeliveryEntity) {
    private var yaw = 0f
    private var pitch = 0f
    private var target: LivingEntity? = null
    /**
     * Earliest tick for the next target scan.
     */
    private var scanAt = 0L
    /**
     * Earliest tick a new burst may start; it is pushed back by AIM_TICKS after every fresh
     * search.
     */
    private var lockAt = 0L
    /**
     * Earliest tick for any shot, including the first round of a burst.
     */
    private var fireAt = 0L
    /**
     * Aim point of the last round fired; tick uses it mid-burst when there is no lead, and it is
     * null outside a burst.
     */
    private var burstAim: Vec3? = null
    /**
     * Above zero means a burst is in progress, which suspends target scanning.
     */
    private var roundsRemaining = 0
    private var nextBurstAt = 0L

    fun tick(world: ServerLevel, now: Long, displacement: Vec3) {
        // Maps aircraft-local points to world space by applying yaw, flight pitch and roll in that
        // order; the inverse maps world points back for aim and firingArc.
        val frame =
            Matrix4d()
                .translate(aircraft.x, aircraft.y, aircraft.z)
                .rotateY(-aircraft.yRot * Mth.DEG_TO_RAD.toDouble())
                .rotateX(aircraft.flightPitch(0f) * Mth.DEG_TO_RAD.toDouble())
                .rotateZ(aircraft.flightRoll(0f) * Mth.DEG_TO_RAD.toDouble())
        val inverse = Matrix4d(frame).invert()
        val mount = worldPoint(frame, YAW_PIVOT)
        val owner = aircraft.deployer?.let { world.getEntity(it) } as? LivingEntity

        target?.let {
            // Runs on every call, even mid-burst; distance is measured from the yaw pivot, not
            // from the aircraft's origin.
            if (!it.isAlive || it.distanceToSqr(mount) > RANGE * RANGE) target = null
        }
        if (roundsRemaining == 0 && now >= scanAt) {
            scanAt = now + SEARCH_TICKS
            // Keeps the current target only if it still passes the hostility, arc and sight
            // checks; otherwise it runs a full search.
            target =
                target?.takeIf {
                    allowed(owner, it) && firingArc(inverse, it.boundingBox.center) && canSee(world, mount, it.boundingBox.center)
                }
            if (target == null) {
                val candidates =
                    world.getEntitiesOfClass(LivingEntity::class.java, aircraft.boundingBox.inflate(RANGE)) {
                        isCandidate(
                            mount,
                            inverse,
                            owner,
                            it,
                        )
                    }
                // Candidates are tried nearest first, and only the first MAX_LOS_CHECKS (8) are
                // raycast, so a visible ninth-nearest entity is never chosen.
                target =
                    candidates
                        .sortedBy { it.distanceToSqr(mount) }
                        .take(MAX_LOS_CHECKS)
                        .firstOrNull { canSee(world, mount, it.boundingBox.center) }
                // Set after every search, even an empty one, so a newly chosen target waits 30
                // ticks before its first burst.
                lockAt = now + AIM_TICKS
            }
        }

        val currentTarget = target
        val targetPoint = currentTarget?.boundingBox?.center?.takeIf { firingArc(inverse, it) }
        // Flight time is estimated as distance over MUZZLE_SPEED, for example 102.1 blocks giving
        // 2 ticks. A relative velocity of 0.5 on x then shifts the aim 1 block; if the shifted
        // point leaves the arc, the plain centre is used.
        val lead =
            if (currentTarget != null && targetPoint != null) {
                targetPoint
                    .add(
                        currentTarget.deltaMovement
                            .subtract(displacement)
                            .scale(mount.distanceTo(targetPoint) / MUZZLE_SPEED),
                    ).takeIf { firingArc(inverse, it) } ?: targetPoint
            } else {
                null
            }

        val inBurst = roundsRemaining > 0
        // Null when there is neither a lead nor a burst aim, in which case both angles drift back
        // to zero.
        val desired = (lead ?: burstAim)?.let { aim(inverse, it) }
        // Moves at most TURN_STEP degrees per call, so turning from 0 to 20 takes four calls: 6,
        // 12, 18, 20.
        yaw = Mth.approach(yaw, desired?.first?.coerceIn(-YAW_LIMIT, YAW_LIMIT) ?: 0f, TURN_STEP)
        pitch = Mth.approach(pitch, desired?.second?.coerceIn(0f, PITCH_LIMIT) ?: 0f, TURN_STEP)
        aircraft.setCannonAngles(yaw, pitch)
        if (desired == null || now < fireAt) return

        if (!inBurst) {
            // A new burst waits for the lock delay, the burst cooldown and the gun being on target.
            if (lead == null || now < lockAt || now < nextBurstAt) return
            val (desiredYaw, desiredPitch) = desired
            // A tolerance of 0.4 degrees against a 6-degree step means the gun must have nearly
            // stopped turning.
            if (abs(yaw - desiredYaw) > AIM_TOLERANCE || abs(pitch - desiredPitch) > AIM_TOLERANCE) return
        }
        val shotAim = lead ?: burstAim ?: return

        // Rebuild the rotated parts from the current angles so the round leaves from the muzzle.
        val cannonFrame =
            Matrix4d(frame).translate(YAW_PIVOT).rotateY(-yaw * Mth.DEG_TO_RAD.toDouble()).translate(PITCH_OFFSET).rotateX(
                pitch * Mth.DEG_TO_RAD.toDouble(),
            )
        val muzzle = worldPoint(cannonFrame, MUZZLE_OFFSET)
        // Mid-burst, only chunk loading is checked, while the first round needs a block-clear line
        // from the muzzle.
        val lineClear =
            if (inBurst) {
                isLoadedCannonPath(world, muzzle, shotAim)
            } else {
                canSee(world, muzzle, targetPoint ?: shotAim)
            }
        if (!lineClear) {
            // Blocked shot: drop the target and the rest of the burst; the next scan picks a fresh target.
            target = null
            finishBurst()
            return
        }
        val round = ModEntities.PELICAN_CANNON_ROUND.get().create(world) ?: return
        round.owner = aircraft
        round.setPos(muzzle.x, muzzle.y, muzzle.z)
        // Transforming local +Z and subtracting the transformed origin cancels the translation,
        // leaving the barrel direction.
        val barrel =
            worldPoint(cannonFrame, Vector3d(0.0, 0.0, 1.0))
                .subtract(worldPoint(cannonFrame, Vector3d()))
                .normalize()
        round.shoot(barrel.x, barrel.y, barrel.z, MUZZLE_SPEED, 0.0f)
        // The round inherits the aircraft's motion, which is why the lead calculation subtracts
        // it.
        round.deltaMovement = round.deltaMovement.add(displacement)
        // A failed spawn returns before the burst state changes, so the same shot is tried again
        // on the next call.
        if (!world.addFreshEntity(round)) return
        SHOT_SOUND_LAYERS.forEach { (id, volume) -> world.playSound(null, muzzle.x, muzzle.y, muzzle.z, ModSounds.EVENTS.getValue(id).get(), SoundSource.HOSTILE, volume, 1f) }
        if (!inBurst) {
            roundsRemaining = BURST_ROUNDS
            // A cooldown of 10 + 30 = 40 ticks from the first round, while the three rounds go out
            // at now, now+4 and now+8.
            nextBurstAt = now + FIRE_WINDOW_TICKS + AIM_TICKS
        }
        burstAim = shotAim
        fireAt = now + SHOT_INTERVAL_TICKS
        if (--roundsRemaining == 0) finishBurst()
    }

    private fun finishBurst() {
        roundsRemaining = 0
        burstAim = null
    }

    private fun firingArc(inverse: Matrix4d, point: Vec3): Boolean {
        val (yaw, pitch) = aim(inverse, point)
        // aim negates the elevation, so 0..PITCH_LIMIT admits only points level with or below the
        // pitch joint in the aircraft's frame.
        return abs(yaw) <= YAW_LIMIT && pitch in 0f..PITCH_LIMIT
    }

    /** Bearing and elevation in degrees from the gun's yaw pivot to [point]. */
    private fun aim(inverse: Matrix4d, point: Vec3): Pair<Float, Float> {
        // Subtracting the pivot, undoing the bearing and then subtracting PITCH_OFFSET gives the
        // elevation from the pitch joint. For example, a remaining local offset of (0, -10, 10)
        // yields yaw 0 and pitch 45.
        val local = inverse.transformPosition(Vector3d(point.x, point.y, point.z)).sub(YAW_PIVOT)
        val yaw = -Math.toDegrees(atan2(local.x, local.z)).toFloat()
        val withoutYaw = local.rotateY(yaw * Mth.DEG_TO_RAD.toDouble()).sub(PITCH_OFFSET)
        return yaw to -Math.toDegrees(atan2(withoutYaw.y, hypot(withoutYaw.x, withoutYaw.z))).toFloat()
    }

    /**
     * The load check comes first and short-circuits, so clip is never run across unloaded chunks;
     * only block colliders stop the ray, and fluids do not.
     */
    private fun canSee(world: ServerLevel, from: Vec3, to: Vec3): Boolean =
        isLoadedCannonPath(world, from, to) &&
            world.clip(
                ClipContext(
                    from,
                    to,
                    ClipContext.Block.COLLIDER,
                    ClipContext.Fluid.NONE,
                    aircraft,
                ),
            ).type == HitResult.Type.MISS

    private fun worldPoint(frame: Matrix4d, local: Vector3d): Vec3 {
        val point = frame.transformPosition(Vector3d(local))
        return Vec3(point.x, point.y, point.z)
    }

    /**
     * Players and tamed animals are excluded whatever CombatHostility reports.
     */
    private fun allowed(owner: LivingEntity?, entity: LivingEntity): Boolean = entity.isAlive &&
        entity !is Player &&
        !(entity is TamableAnimal && entity.isTame) &&
        CombatHostility.isHostileTo(entity, owner)

    private fun isCandidate(mount: Vec3, inverse: Matrix4d, owner: LivingEntity?, entity: LivingEntity): Boolean =
        entity.distanceToSqr(mount) <= RANGE * RANGE && firingArc(inverse, entity.boundingBox.center) && allowed(owner, entity)

    companion object {
        // Every layer plays at each shot's muzzle with pitch 1.
        private val SHOT_SOUND_LAYERS = listOf("pelican_cannon_fire" to 0.71f, "pelican_cannon_discharge" to 0.25f, "pelican_cannon_tail" to 0.45f)
        private const val RANGE = 200.0
        private const val YAW_LIMIT = 105f
        private const val PITCH_LIMIT = 90f
        private const val TURN_STEP = 6f
        private const val SHOT_INTERVAL_TICKS = 4
        private const val AIM_TICKS = 30
        private const val FIRE_WINDOW_TICKS = 10
        private const val BURST_ROUNDS = 3
        private const val AIM_TOLERANCE = 0.4f
        private const val SEARCH_TICKS = 8
        private const val MAX_LOS_CHECKS = 8
        private const val MUZZLE_SPEED = 51.05f

        // Offsets along the gun's transform chain: aircraft -> yaw pivot -> pitch joint -> muzzle.
        private val YAW_PIVOT = Vector3d(0.0, 1.283178125, 4.735121250000001)
        private val PITCH_OFFSET = Vector3d(0.0, -0.20936624999999998, -0.2648362500000001)
        private val MUZZLE_OFFSET = Vector3d(0.000299375, -0.05873562500000018, 1.7041349999999995)
    }
}

/*
 * Returns false once the segment between two points crosses an unloaded chunk, and true otherwise.
 */
fun isLoadedCannonPath(world: ServerLevel, from: Vec3, to: Vec3): Boolean = BlockGetter.traverseBlocks(
    from,
    to,
    world,
    { _, pos -> if (world.hasChunkAt(pos)) null else false },
    { true },
) ?: true
