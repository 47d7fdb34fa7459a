/*
 * A charge entity that falls under gravity and sticks to the nearest block or living entity in its
 * path. While stuck to an entity, it follows that entity's position and turning. Each server tick
 * runs in order: follow the carrier, hold still against a solid support block, or else move, trace
 * blocks then entities, and attach. Synced data (face, carrier id, offset and yaw) gives clients
 * what renderNormal and renderOffset need to draw the charge on a moving carrier. Both hurt and
 * detonate lead into explode, and save data keeps the owner plus either the support block or the
 * carrier.
 */
package com.example.sbwhelldiver.entity

import com.atsuishio.superbwarfare.init.ModDamageTypes
import java.util.UUID
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.nbt.CompoundTag
import net.minecraft.network.syncher.EntityDataAccessor
import net.minecraft.network.syncher.EntityDataSerializers
import net.minecraft.network.syncher.SynchedEntityData
import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer
import net.minecraft.tags.DamageTypeTags
import net.minecraft.util.Mth
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.projectile.Projectile
import net.minecraft.world.level.ClipContext
import net.minecraft.world.level.Level
import net.minecraft.world.phys.AABB
import net.minecraft.world.phys.BlockHitResult
import net.minecraft.world.phys.HitResult
import net.minecraft.world.phys.Vec3
import org.joml.Vector3f

class C4ChargeEntity(type: EntityType<*>, level: Level) : Entity(type, level) {
    /**
     * Entities with this UUID are skipped as carriers, and detonate only accepts a player whose
     * UUID matches it.
     */
    var ownerId: UUID? = null

    /**
     * Block the charge rests on. The tick holds still while this block still has a collision
     * shape, and resets to falling once the shape is empty.
     */
    private var support: BlockPos? = null
    private var carrierUuid: UUID? = null
    /**
     * Kept after the carrier disappears so its removal reason can decide between waiting and
     * detaching.
     */
    private var lastCarrier: LivingEntity? = null
    /**
     * Client-side only: the interpolation target set by lerpTo and the number of ticks left to
     * reach it.
     */
    private var lerpPosition: Vec3? = null
    private var lerpTicks = 0

    /**
     * Synced index of the face the charge is stuck to. -1 means not attached, and any value
     * outside 0..5 reads as null.
     */
    private val face: Direction?
        get() = entityData.get(FACE).takeIf { it in 0..5 }?.let(Direction::from3DDataValue)

    override fun shouldRenderAtSqrDistance(distance: Double) = distance < 128.0 * 128.0

    override fun isPickable() = !isRemoved

    override fun canBeHitByProjectile() = isPickable()

    /**
     * Shifts the box down by half its height, so the box is centred vertically on the entity's
     * position instead of standing on it.
     */
    override fun makeBoundingBox() = super.makeBoundingBox().move(0.0, -bbHeight * 0.5, 0.0)

    /**
     * Runs on the server only. Explosion damage and non-finite or non-positive amounts are
     * rejected. Damage from a direct projectile, or damage tagged as projectile or laser, sets off
     * the charge, crediting the attacker only if it is a ServerPlayer.
     */
    override fun hurt(source: DamageSource, amount: Float): Boolean {
        val level = this.level() as? ServerLevel ?: return false
        return when {
            isRemoved || isInvulnerableTo(source) -> false
            !amount.isFinite() || amount <= 0f || source.`is`(DamageTypeTags.IS_EXPLOSION) -> false
            source.directEntity is Projectile ||
                source.`is`(DamageTypeTags.IS_PROJECTILE) ||
                source.`is`(ModDamageTypes.LASER) ||
                source.`is`(ModDamageTypes.LASER_HEADSHOT) -> explode(level, source.entity as? ServerPlayer)
            else -> false
        }
    }

    override fun tick() {
        super.tick()
        // On the client, each tick covers 1/lerpTicks of the remaining distance: with 2 ticks,
        // half the gap, then the rest.
        val level = this.level() as? ServerLevel ?: run {
            val target = lerpPosition
            if (target != null && lerpTicks > 0) {
                setPos(position().lerp(target, 1.0 / lerpTicks))
                lerpTicks--
            }
            return
        }
        // A true result means the carrier logic set the position, so physics is skipped this tick.
        if (followCarrier(level)) return
        support?.let {
            // Also holds still while the support's chunk is unloaded, because the block can't be
            // checked.
            if (!level.hasChunkAt(it) || !level.getBlockState(it).getCollisionShape(level, it).isEmpty) return
            support = null
            entityData.set(FACE, -1)
        }
        val from = position()
        // Gravity of 0.04 is added before moving. Drag of 0.98 is applied only after a free,
        // unobstructed move.
        val motion = deltaMovement.add(0.0, -0.04, 0.0)
        val to = from.add(motion)
        // Waits in place instead of moving into an unloaded chunk.
        if (!level.hasChunkAt(BlockPos.containing(to))) {
            setDeltaMovement(Vec3.ZERO)
            return
        }
        val blockHit = level.clip(ClipContext(
            from, to,
            ClipContext.Block.COLLIDER,
            ClipContext.Fluid.NONE,
            this
        )).takeIf { it.type == HitResult.Type.BLOCK }
        // The entity search only covers the path up to any block hit, and an entity wins only if
        // it is nearer than that block.
        val entityHit = findCarrierHit(level, from, blockHit?.location ?: to, motion, blockHit != null)
        val surface = entityHit?.second ?: blockHit
        surface?.let {
            // Pushes the attachment point 0.016 out along the face normal so the charge sits just
            // off the surface.
            val attachment = it.location.add(normal(it.direction).scale(0.016))
            val carrier = entityHit?.first
            if (carrier != null) {
                carrierUuid = carrier.uuid
                lastCarrier = carrier
                // The y offset is stored as a fraction of carrier height, while x and z stay
                // absolute. For example, a hit 0.9 above the feet of a 1.8-tall carrier stores
                // 0.5.
                val relative = attachment.subtract(carrier.position())
                entityData.set(CARRIER_OFFSET, Vector3f(
                    relative.x.toFloat(),
                    (relative.y / carrier.bbHeight).toFloat(),
                    relative.z.toFloat()
                ))
                // Body yaw at the moment of attaching. carrierTurn later rotates the offset by how
                // far the carrier has turned since then.
                entityData.set(CARRIER_YAW, carrier.yBodyRot)
                entityData.set(CARRIER_ID, carrier.id)
            } else {
                support = it.blockPos
            }
            entityData.set(FACE, it.direction.get3DDataValue())
            setDeltaMovement(Vec3.ZERO)
            setPos(attachment)
            C4Audio.play(level, position(), C4Audio.Cue.ATTACH)
        } ?: run {
            setPos(to)
            setDeltaMovement(motion.scale(0.98))
        }
        // Discards the charge once it falls 32 blocks below the world's minimum build height.
        if (y < level.minBuildHeight - 32) discard()
    }

    /**
     * Targets more than 8 blocks away are snapped to at once. Nearer targets are reached over 2
     * ticks. Yaw and pitch are ignored.
     */
    override fun lerpTo(x: Double, y: Double, z: Double, yaw: Float, pitch: Float, steps: Int) {
        val target = Vec3(x, y, z)
        lerpPosition = target
        if (position().distanceToSqr(target) > 8.0 * 8.0) {
            setPos(target)
            setOldPosAndRot()
            lerpTicks = 0
        } else {
            lerpTicks = 2
        }
    }

    override fun lerpTargetX() = lerpPosition?.x ?: x

    override fun lerpTargetY() = lerpPosition?.y ?: y

    override fun lerpTargetZ() = lerpPosition?.z ?: z

    /**
     * The fold keeps the smallest squared distance. It starts from the squared distance to the
     * block hit when a block stopped the path, otherwise from infinity. Boxes that already contain
     * the start point count as distance 0.
     */
    private fun findCarrierHit(
        level: ServerLevel,
        from: Vec3,
        to: Vec3,
        motion: Vec3,
        stoppedByBlock: Boolean
    ): Pair<LivingEntity, BlockHitResult>? {
        return level.getEntitiesOfClass(
            LivingEntity::class.java,
            AABB(from, to).inflate(1.0E-7)
        ) { it.uuid != ownerId && it.isAlive && it.isPickable && !it.isSpectator }
            .fold((if (stoppedByBlock) from.distanceToSqr(to) else Double.POSITIVE_INFINITY) to (null as Pair<LivingEntity, BlockHitResult>?)) { closest, entity ->
                val box = entity.boundingBox
                // When starting inside the box, trace back in from outside it so the entry face is found
                val traceStart = if (box.contains(from)) {
                    // Backs off along the motion direction by the sum of the box's sides plus 1.
                    // That sum is longer than the box's diagonal, so the new start is outside the
                    // box.
                    from.subtract(motion.normalize().scale(box.xsize + box.ysize + box.zsize + 1.0))
                } else {
                    from
                }
                // When starting inside a box, traces from the outside point back to from, so the
                // clip returns the face the path entered through.
                val traceEnd = if (traceStart === from) to else from
                AABB.clip(listOf(box), traceStart, traceEnd, BlockPos.ZERO)?.let {
                    val distance = if (box.contains(from)) 0.0 else from.distanceToSqr(it.location)
                    if (distance < closest.first) distance to (entity to it) else closest
                } ?: closest
            }.second
    }

    /**
     * Returns true whenever the charge should skip its own physics. If the carrier can't be found
     * and its removal reason is neither destroying nor a dimension change (for example, unloading,
     * or no reason known after a reload), the charge keeps its UUID and waits. A dead carrier, a
     * destroyed one or one that changed dimension detaches the charge so it falls.
     */
    private fun followCarrier(level: ServerLevel): Boolean {
        val uuid = carrierUuid ?: return false
        val carrier = level.getEntity(uuid) as? LivingEntity
        if (carrier == null || !carrier.isAlive) {
            val reason = lastCarrier?.removalReason
            lastCarrier = null
            entityData.set(CARRIER_ID, -1)
            if (carrier != null || reason?.shouldDestroy() == true || reason == Entity.RemovalReason.CHANGED_DIMENSION) {
                carrierUuid = null
                entityData.set(FACE, -1)
                return false
            }
            return true
        }
        lastCarrier = carrier
        entityData.set(CARRIER_ID, carrier.id)
        val destination = carrierPosition(carrier, carrier.position(), carrier.yBodyRot)
        // The position is only updated when the destination chunk is loaded.
        if (level.hasChunkAt(BlockPos.containing(destination))) {
            setPos(destination)
        }
        return true
    }

    /**
     * Turn in radians, equal to the stored yaw minus the current yaw. For example, a carrier that
     * has turned 90° since attaching gives -π/2.
     */
    private fun carrierTurn(carrierYaw: Float) =
        (entityData.get(CARRIER_YAW) - carrierYaw) * Mth.DEG_TO_RAD

    /**
     * Rescales the stored height fraction by the carrier's current height, then rotates the offset
     * with the carrier's turn.
     */
    private fun carrierPosition(carrier: LivingEntity, origin: Vec3, carrierYaw: Float): Vec3 {
        val offset = entityData.get(CARRIER_OFFSET)
        return origin.add(
            Vec3(
                offset.x.toDouble(),
                (offset.y * carrier.bbHeight).toDouble(),
                offset.z.toDouble()
            ).yRot(carrierTurn(carrierYaw))
        )
    }

    /**
     * Finds the carrier by synced network id on either side. Returns null when the id is -1 or the
     * entity isn't loaded.
     */
    private fun clientCarrier() =
        entityData.get(CARRIER_ID).takeIf { it >= 0 }?.let { id ->
            level().getEntity(id) as? LivingEntity
        }

    /**
     * Null when not attached. Otherwise, the face normal is turned by the carrier's interpolated
     * body yaw.
     */
    internal fun renderNormal(partialTick: Float) = face?.let { normal(it) }?.let { normal ->
        clientCarrier()?.let {
            normal.yRot(carrierTurn(Mth.rotLerp(partialTick, it.yBodyRotO, it.yBodyRot)))
        } ?: normal
    }

    /**
     * Gives the gap between where the carrier's interpolated pose puts the charge and where the
     * charge itself interpolates to, so a renderer can keep it glued to the carrier between ticks.
     * The gap is zero without a carrier.
     */
    internal fun renderOffset(partialTick: Float) = clientCarrier()?.let { carrier ->
        val origin = renderPosition(carrier, partialTick)
        val yaw = Mth.rotLerp(partialTick, carrier.yBodyRotO, carrier.yBodyRot)
        carrierPosition(carrier, origin, yaw).subtract(renderPosition(this, partialTick))
    } ?: Vec3.ZERO

    private fun renderPosition(entity: Entity, partialTick: Float) =
        Vec3(entity.xOld, entity.yOld, entity.zOld).lerp(entity.position(), partialTick.toDouble())

    private fun normal(face: Direction) = Vec3.atLowerCornerOf(face.normal)

    fun detonate(owner: ServerPlayer) {
        val level = this.level() as? ServerLevel ?: return
        if (ownerId == owner.uuid) explode(level, owner)
    }

    private fun explode(level: ServerLevel, instigator: ServerPlayer?): Boolean {
        // Refuses if the charge was already removed, or if the level maps this UUID to a different
        // instance.
        if (isRemoved || level.getEntity(uuid) !== this) return false
        // Runs before reading the position so the blast happens at the carrier's current spot.
        followCarrier(level)
        // In an unloaded chunk the charge is not discarded, so it can still be set off later.
        if (!level.hasChunkAt(blockPosition())) return false
        discard()
        // The owner is credited only if they are in the same level as the charge.
        val owner = instigator?.takeIf { it.level() === level }
        SentryExplosion.c4(level, this, owner, position())
        return true
    }

    override fun defineSynchedData(builder: SynchedEntityData.Builder) {
        builder.define(FACE, -1)
        builder.define(CARRIER_ID, -1)
        builder.define(CARRIER_OFFSET, Vector3f())
        builder.define(CARRIER_YAW, 0f)
    }

    /**
     * A carrier takes precedence over a support block. When either is present, a missing Face tag
     * reads as 0 and out-of-range values are clamped. lastCarrier starts out null, so
     * followCarrier waits for the carrier to load again.
     */
    override fun readAdditionalSaveData(tag: CompoundTag) {
        ownerId = if (tag.hasUUID("Owner")) tag.getUUID("Owner") else null
        if (tag.hasUUID("Carrier")) {
            carrierUuid = tag.getUUID("Carrier")
            entityData.set(CARRIER_OFFSET, Vector3f(
                tag.getFloat("CarrierX"),
                tag.getFloat("CarrierHeight"),
                tag.getFloat("CarrierZ")
            ))
            entityData.set(CARRIER_YAW, tag.getFloat("CarrierYaw"))
        } else if (tag.contains("Support")) {
            support = BlockPos.of(tag.getLong("Support"))
        }
        if (carrierUuid != null || support != null) {
            entityData.set(FACE, tag.getInt("Face").coerceIn(0, 5))
            setDeltaMovement(Vec3.ZERO)
        }
    }

    /**
     * CarrierHeight holds the height fraction, not a block distance.
     */
    override fun addAdditionalSaveData(tag: CompoundTag) {
        ownerId?.let { tag.putUUID("Owner", it) }
        support?.let { tag.putLong("Support", it.asLong()) }
        face?.let { tag.putInt("Face", it.get3DDataValue()) }
        carrierUuid?.let {
            tag.putUUID("Carrier", it)
            val offset = entityData.get(CARRIER_OFFSET)
            tag.putFloat("CarrierX", offset.x)
            tag.putFloat("CarrierHeight", offset.y)
            tag.putFloat("CarrierZ", offset.z)
            tag.putFloat("CarrierYaw", entityData.get(CARRIER_YAW))
        }
    }

    companion object {
        const val WORLD_SCALE = 1.3f
        const val HITBOX_SIZE = 0.247f

        private val FACE: EntityDataAccessor<Int> =
            SynchedEntityData.defineId(C4ChargeEntity::class.java, EntityDataSerializers.INT)
        private val CARRIER_ID: EntityDataAccessor<Int> =
            SynchedEntityData.defineId(C4ChargeEntity::class.java, EntityDataSerializers.INT)
        private val CARRIER_OFFSET: EntityDataAccessor<Vector3f> =
            SynchedEntityData.defineId(C4ChargeEntity::class.java, EntityDataSerializers.VECTOR3)
        private val CARRIER_YAW: EntityDataAccessor<Float> =
            SynchedEntityData.defineId(C4ChargeEntity::class.java, EntityDataSerializers.FLOAT)
    }
}
