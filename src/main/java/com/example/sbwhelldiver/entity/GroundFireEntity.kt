/*
 * Creates and runs a server-side fire zone that lays sentry fire blocks and ignites living
 * entities standing on them while a synced countdown runs down. create either refreshes a matching
 * zone already at the spot or spawns a new one, and both paths call placeFlames. placeFlames and
 * igniteInside both rely on coversCell, which combines containsCell's shape test with
 * remainingAt's per-cell lifetime. Heavy mode scans terrain columns once and saves the chosen
 * cells, while the normal mode uses a flat disc at the entity's own height.
 */
package com.example.sbwhelldiver.entity

import com.example.sbwhelldiver.config.HelldiversConfig
import com.example.sbwhelldiver.effect.FlameDamage
import com.example.sbwhelldiver.init.ModBlocks
import com.example.sbwhelldiver.init.ModEntities
import java.util.HashSet
import java.util.UUID
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.sqrt
import net.minecraft.core.BlockPos
import net.minecraft.core.registries.Registries
import net.minecraft.nbt.CompoundTag
import net.minecraft.network.syncher.EntityDataSerializers
import net.minecraft.network.syncher.SynchedEntityData
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerLevel
import net.minecraft.tags.TagKey
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.phys.AABB
import net.minecraft.world.phys.Vec3

/** A short-lived area of sentry fire blocks that ignites living entities standing in it. */
class GroundFireEntity(
    type: EntityType<out GroundFireEntity>,
    level: Level
) : Entity(type, level) {
    /**
     * Holds only the UUID of the credited entity, which is looked up again at each ignition and
     * saved under Source.
     */
    private var sourceUuid: UUID? = null

    /**
     * Synced countdown, lowered by one on each server tick until the entity discards itself at
     * zero.
     */
    val remainingTicks: Int get() = entityData.get(REMAINING)
    val radius: Double get() = entityData.get(AREA_RADIUS).toDouble()
    /**
     * Full lifetime that remainingAt measures each cell's shorter life against.
     */
    var maximumLifetime = LIFETIME
        private set
    /**
     * Cells within this horizontal distance of the centre keep the full lifetime.
     */
    var innerRadius = 0.0
        private set
    var heavyBurning = false
        private set
    /**
     * Used only in heavy mode: it is filled once by the column scan and saved as packed longs, so
     * a reloaded zone keeps its cells.
     */
    private val terrainCells = HashSet<BlockPos>()

    init {
        noPhysics = true
    }

    override fun defineSynchedData(builder: SynchedEntityData.Builder) {
        builder.define(REMAINING, LIFETIME)
        builder.define(AREA_RADIUS, RADIUS.toFloat())
    }

    override fun addAdditionalSaveData(tag: CompoundTag) {
        tag.putInt("MaximumLifetime", maximumLifetime)
        tag.putDouble("InnerRadius", innerRadius)
        tag.putBoolean("HeavyBurning", heavyBurning)
        tag.putLongArray("TerrainCells", terrainCells.map { it.asLong() })
        tag.putInt("Remaining", remainingTicks)
        tag.putDouble("Radius", radius)
        sourceUuid?.let { tag.putUUID("Source", it) }
    }

    override fun readAdditionalSaveData(tag: CompoundTag) {
        heavyBurning = tag.getBoolean("HeavyBurning")
        terrainCells.clear()
        tag.getLongArray("TerrainCells").forEach { terrainCells.add(BlockPos.of(it)) }
        // Loaded values are clamped to the same ranges that create enforces.
        entityData.set(REMAINING, tag.getInt("Remaining").coerceIn(0, 72000))
        entityData.set(AREA_RADIUS, if (tag.contains("Radius")) tag.getDouble("Radius").coerceIn(0.1, 16.0).toFloat() else RADIUS.toFloat())
        // Without a saved maximum, the remaining count becomes the maximum, kept at least 1.
        maximumLifetime = if (tag.contains("MaximumLifetime")) tag.getInt("MaximumLifetime").coerceIn(1, 72000) else remainingTicks.coerceAtLeast(1)
        innerRadius = if (tag.contains("InnerRadius")) {
            // Radius was set two lines above, so this clamp uses the loaded radius.
            tag.getDouble("InnerRadius").coerceIn(0.0, radius)
        } else if (heavyBurning) {
            2.0.coerceAtMost(radius)
        } else 0.0
        sourceUuid = if (tag.hasUUID("Source")) tag.getUUID("Source") else null
    }

    override fun tick() {
        super.tick()
        if (level().isClientSide) return
        if (remainingTicks <= 0) {
            discard()
            return
        }
        // super.tick has just raised tickCount, so this runs on the first tick this instance
        // processes.
        if (tickCount == 1) placeFlames()

        // Heavy mode's box reaches 9 below and 5 above to cover cells found anywhere from 8 below
        // to 4 above the centre block. Normal mode uses a thin slab, and igniteInside filters
        // further.
        val area = AABB(x - radius, y - (if (heavyBurning) 9.0 else 0.1), z - radius, x + radius, y + (if (heavyBurning) 5.0 else 0.45), z + radius)
        level().getEntitiesOfClass(LivingEntity::class.java, area).forEach(::igniteInside)
        // Decrements after igniting, so an entity created with 211 ticks burns for 211 ticks
        // before discarding.
        entityData.set(REMAINING, remainingTicks - 1)
    }

    fun remainingAt(pos: BlockPos): Int {
        if (!containsCell(pos)) return 0
        // Example with radius 10, inner 2 and a cell 6 away: progress is 0.5, batch is ceil(6 ×
        // 0.75) = 5, and with a 264 lifetime the cell gets 220. It burns out 44 ticks before the
        // centre. At the rim the batch is clamped up to 1, which gives 44 ticks of fire.
        val deployLifetime = if (radius < 2.0 || radius <= innerRadius) {
            maximumLifetime
        } else {
            // Cells farther out from the inner radius burn out sooner, in up to six steps.
            val distance = sqrt((pos.x + 0.5 - x).let { it * it } + (pos.z + 0.5 - z).let { it * it })
            val progress = ((distance - innerRadius) / (radius - innerRadius)).coerceIn(0.0, 1.0)
            val batch = ceil(6.0 * (1.0 - progress * progress)).toInt().coerceIn(1, 6)
            (maximumLifetime * batch / 6).coerceAtLeast(1)
        }
        // Subtracts the ticks this cell lacks against the full lifetime, so outer cells reach zero
        // first.
        return (remainingTicks - (maximumLifetime - deployLifetime)).coerceAtLeast(0)
    }

    fun coversCell(pos: BlockPos): Boolean = remainingAt(pos) > 0

    private fun containsCell(pos: BlockPos): Boolean {
        // Heavy mode ignores geometry and trusts the scanned cell set.
        if (heavyBurning) return pos in terrainCells
        // pos.y is a whole number, so only the block row whose bottom lies within 0.1 of the
        // entity's height qualifies.
        if (abs(pos.y - y) > 0.1) return false
        // Small zones cover exactly the block under the entity.
        if (radius < 2.0) return pos.x == blockX && pos.z == blockZ
        val cellX = pos.x + 0.5 - x
        val cellZ = pos.z + 0.5 - z
        // Compares block centres against the radius, so a cell counts only if its centre lies
        // inside the circle.
        return cellX * cellX + cellZ * cellZ <= radius * radius
    }

    fun igniteInside(target: LivingEntity) {
        // Heavy fire follows uneven terrain, so the target's own height picks the block. Normal
        // fire uses the zone's fixed row.
        val feet = BlockPos.containing(target.x, if (heavyBurning) target.y else floor(y), target.z)
        // Burns only where a sentry fire block still stands.
        if (!level().getBlockState(feet).`is`(ModBlocks.SENTRY_FIRE.get())) return
        // The target must stand in a covered, still-burning cell, with its feet less than 0.45
        // above the cell's bottom and its box reaching that cell. It must also stand horizontally
        // inside the radius.
        if (!target.isAlive || target.isSpectator || !coversCell(feet) || target.y > feet.y + 0.45 ||
            target.boundingBox.maxY < feet.y ||
            (target.x - x) * (target.x - x) + (target.z - z) * (target.z - z) > radius * radius
        ) return

        val source = sourceUuid?.let { (level() as? ServerLevel)?.getEntity(it) }
        if (heavyBurning) FlameDamage.igniteHeavy(target, source) else FlameDamage.ignite(target, source)
    }

    private fun placeFlames() {
        val world = level() as? ServerLevel ?: return
        val fire = ModBlocks.SENTRY_FIRE.get().defaultBlockState()
        val clearCover = HelldiversConfig.groundFireClearsCover()
        if (heavyBurning) {
            // Scans only while the set is empty, so cells loaded from save are reused.
            if (terrainCells.isEmpty()) {
                val reach = ceil(radius).toInt()
                for (dx in -reach..reach) for (dz in -reach..reach) {
                    val x = blockX + dx; val z = blockZ + dz
                    if ((x + 0.5 - this.x) * (x + 0.5 - this.x) + (z + 0.5 - this.z) * (z + 0.5 - this.z) > radius * radius) continue
                    // Walks each column from 4 above to 8 below and keeps the first cell that can
                    // hold fire. An unloaded chunk ends that column.
                    for (y in blockY + 4 downTo blockY - 8) {
                        val pos = BlockPos(x, y, z)
                        if (!world.hasChunkAt(pos)) break
                        val state = world.getBlockState(pos)
                        if ((state.`is`(fire.block) || canOccupy(state, clearCover)) && fire.canSurvive(world, pos)) {
                            terrainCells.add(pos); break
                        }
                    }
                }
            }
            // Goes through placeFireAt, which still skips cells that are no longer free.
            terrainCells.forEach { placeFireAt(world, it, fire, clearCover) }
            return
        }
        // Normal mode tries a square of cells on one row, and coversCell inside placeFireAt cuts
        // that square down to the disc.
        val grassSurface = floor(y).toInt()
        // A radius below 2 tries only the centre cell, matching containsCell.
        val reach = if (radius < 2.0) 0 else ceil(radius).toInt()
        for (dx in -reach..reach) {
            for (dz in -reach..reach) {
                placeFireAt(world, BlockPos(blockX + dx, grassSurface, blockZ + dz), fire, clearCover)
            }
        }
    }

    private fun placeFireAt(world: ServerLevel, pos: BlockPos, fire: BlockState, clearCover: Boolean) {
        if (!coversCell(pos) || !world.hasChunkAt(pos)) return
        val state = world.getBlockState(pos)
        // Cells that already hold sentry fire fail canOccupy, so they are not set again.
        if (!canOccupy(state, clearCover) || !fire.canSurvive(world, pos)) return
        // Flag 3 sends a neighbour update and syncs the change to clients.
        world.setBlock(pos, fire, 3)
    }

    /**
     * 16384 is 128 squared, so the zone renders within 128 blocks.
     */
    override fun shouldRenderAtSqrDistance(distance: Double): Boolean = distance < 16384.0

    companion object {
        private val CLEARABLE_COVER = TagKey.create(
            Registries.BLOCK,
            ResourceLocation.fromNamespaceAndPath("sbw_helldiver", "ground_fire_clearable")
        )
        const val LIFETIME = 211
        const val RADIUS = 0.75
        const val NAPALM_LIFETIME = 264
        const val NAPALM_RADIUS = 10.0
        private val AREA_RADIUS = SynchedEntityData.defineId(GroundFireEntity::class.java, EntityDataSerializers.FLOAT)
        private val REMAINING = SynchedEntityData.defineId(GroundFireEntity::class.java, EntityDataSerializers.INT)

        /**
         * Cover is cleared only when it holds no fluid and has no block entity.
         */
        private fun isClearableCover(state: BlockState): Boolean = state.fluidState.isEmpty &&
            !state.hasBlockEntity() && state.`is`(CLEARABLE_COVER)

        private fun canOccupy(state: BlockState, clearCover: Boolean): Boolean = state.isAir || (clearCover && isClearableCover(state))

        fun create(
            level: ServerLevel,
            at: Vec3,
            source: Entity? = null,
            radius: Double = RADIUS,
            heavyBurning: Boolean = false,
            lifetimeTicks: Int = if (heavyBurning) NAPALM_LIFETIME else LIFETIME,
            innerRadius: Double = if (heavyBurning) 2.0 else 0.0
        ): GroundFireEntity {
            var origin = at
            val targetCell = BlockPos.containing(at)
            // When the target cell already holds sentry fire or clearable cover, the origin drops
            // to that cell's bottom. containsCell's height test then selects that row.
            if (!heavyBurning && level.hasChunkAt(targetCell)) {
                val state = level.getBlockState(targetCell)
                if (state.`is`(ModBlocks.SENTRY_FIRE.get()) ||
                    (HelldiversConfig.groundFireClearsCover() && isClearableCover(state) && canPlaceAt(level, targetCell))
                ) {
                    origin = Vec3(at.x, targetCell.y.toDouble(), at.z)
                }
            }
            val lifetime = lifetimeTicks.coerceIn(1, 72000)
            // The inner radius is clamped against the same clamped radius that is stored below.
            val inner = innerRadius.coerceIn(0.0, radius.coerceIn(0.1, 16.0))
            val overlapping = level.getEntitiesOfClass(
                GroundFireEntity::class.java,
                AABB(origin, origin).inflate(0.6)
            ) {
                // Only a zone with matching settings, within 0.6 horizontally and 0.25 vertically,
                // counts as the same fire.
                it.heavyBurning == heavyBurning && it.maximumLifetime == lifetime &&
                    abs(it.innerRadius - inner) < 0.001 && abs(it.radius - radius) < 0.001 &&
                    abs(it.y - origin.y) < 0.25 &&
                    it.position().distanceToSqr(origin) < 0.36
            }.firstOrNull()
            if (overlapping != null) {
                // A match is refreshed in place: its countdown resets, its source is replaced and
                // its flames are laid again, so no second entity stacks on the spot.
                overlapping.entityData.set(REMAINING, lifetime)
                overlapping.sourceUuid = source?.uuid
                overlapping.placeFlames()
                return overlapping
            }
            return GroundFireEntity(ModEntities.GROUND_FIRE.get(), level).apply {
                this.heavyBurning = heavyBurning
                this.maximumLifetime = lifetime
                this.innerRadius = inner
                entityData.set(REMAINING, lifetime)
                entityData.set(AREA_RADIUS, radius.coerceIn(0.1, 16.0).toFloat())
                // The small lift keeps the height within containsCell's 0.1 tolerance of the
                // origin row.
                setPos(origin.add(0.0, 0.015, 0.0))
                sourceUuid = source?.uuid
                level.addFreshEntity(this)
                // Flames are placed right away, without waiting for the first tick.
                placeFlames()
            }
        }

        fun canPlaceAt(world: ServerLevel, pos: BlockPos): Boolean {
            if (!world.hasChunkAt(pos)) return false
            val fire = ModBlocks.SENTRY_FIRE.get().defaultBlockState()
            val state = world.getBlockState(pos)
            // A cell that already holds sentry fire still counts as placeable.
            if (!state.`is`(fire.block) && !canOccupy(state, HelldiversConfig.groundFireClearsCover())) return false
            return fire.canSurvive(world, pos)
        }
    }
}
