/*
 * A drop container that brings a machine down from orbit. Phase 0 falls, firing braking jets over
 * the last blocks; phase 1 has landed; phase 2 opens over 40 ticks and then sets the machine's
 * block down in its place, facing the container's way. Phase, its start tick, facing, machine and
 * braking are synced for the renderer.
 */
package com.example.sbwhelldiver.survival

import com.example.sbwhelldiver.init.ModBlocks
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.nbt.CompoundTag
import net.minecraft.network.syncher.EntityDataSerializers
import net.minecraft.network.syncher.SynchedEntityData
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.MoverType
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block
import net.minecraft.world.phys.Vec3

class MachineContainerEntity(type: EntityType<*>, level: Level) : Entity(type, level) {
    /**
     * Each entry pairs the id written to NBT with a supplier of the block to place, and the block
     * is fetched only when deploy runs. The entry's ordinal is what MACHINE syncs.
     */
    enum class Machine(val id: String, val block: () -> Block) {
        TACTICAL_TERMINAL("tactical_terminal", { ModBlocks.TACTICAL_TERMINAL.get() })
    }

    /**
     * These getters read synced entity data, so client and server see the same values. In machine,
     * coerceIn turns an out-of-range ordinal into the last entry, so 5 becomes TACTICAL_TERMINAL
     * while there is one entry.
     */
    val phase: Int get() = entityData.get(PHASE)
    val phaseStart: Long get() = entityData.get(PHASE_START)
    val facing: Direction get() = Direction.from2DDataValue(entityData.get(FACING))
    var machine: Machine
        get() = Machine.entries[entityData.get(MACHINE).coerceIn(0, Machine.entries.size - 1)]
        set(value) = entityData.set(MACHINE, value.ordinal)
    val braking: Boolean get() = entityData.get(BRAKING)

    /**
     * Phase and its start tick are always set together, because phases 1 and 2 time their waits
     * from PHASE_START.
     */
    private fun enter(next: Int) {
        entityData.set(PHASE, next)
        entityData.set(PHASE_START, level().gameTime)
    }

    override fun tick() {
        super.tick()
        // Only the server moves the container and changes phase. Clients only read the synced
        // values.
        if (level().isClientSide) return
        when (phase) {
            0 -> {
                // Braking starts within BRAKE_HEIGHT blocks of the ground and holds the fall at
                // BRAKE_SPEED.
                val ground = (1..BRAKE_HEIGHT).firstOrNull {
                    !level().getBlockState(BlockPos.containing(x, y - it, z)).isAir
                }
                // ground holds the first distance from 1 to BRAKE_HEIGHT whose block below is not
                // air, or null, so braking turns on within 12 blocks of solid ground.
                entityData.set(BRAKING, ground != null)
                // Each tick adds 0.08 of downward speed, then caps the drop at 0.35 while braking
                // and at 3.0 otherwise. For example, -0.5 near the ground becomes -0.58 and is
                // capped at -0.35; in open air from rest it goes -0.08, -0.16 and so on up to
                // -3.0.
                val fall = (deltaMovement.y - 0.08).coerceAtLeast(if (ground != null) -BRAKE_SPEED else -3.0)
                move(MoverType.SELF, Vec3(0.0, fall, 0.0))
                // The capped speed is stored so the next tick's gravity builds on it.
                deltaMovement = Vec3(0.0, fall, 0.0)
                // onGround reflects the move just made. On touchdown the speed is zeroed, the jets
                // stop and phase 1 begins.
                if (onGround()) {
                    deltaMovement = Vec3.ZERO
                    entityData.set(BRAKING, false)
                    enter(1)
                }
            }
            // Landing waits SETTLE_TICKS before opening, and opening lasts DEPLOY_TICKS, so the
            // machine appears 60 ticks after touchdown.
            1 -> if (level().gameTime - phaseStart >= SETTLE_TICKS) enter(2)
            2 -> if (level().gameTime - phaseStart >= DEPLOY_TICKS) deploy()
        }
    }

    private fun deploy() {
        val pos = blockPosition()
        val block = machine.block()
        var state = block.defaultBlockState()
        // Only blocks that have the terminal's FACING property get the container's facing.
        if (state.hasProperty(TacticalTerminalBlock.FACING)) state = state.setValue(TacticalTerminalBlock.FACING, facing)
        // The block is placed only into a replaceable block. Either way, the container is
        // discarded afterwards.
        if (level().getBlockState(pos).canBeReplaced()) {
            level().setBlock(pos, state, 3)
            // Calling setPlacedBy with no placer runs the block's own placement step; for the
            // terminal, that fills its other three cells.
            block.setPlacedBy(level(), pos, state, null, block.asItem().defaultInstance)
        }
        discard()
    }

    /**
     * A new container starts falling (phase 0), facing north, carrying the first machine, with the
     * jets off.
     */
    override fun defineSynchedData(builder: SynchedEntityData.Builder) {
        builder.define(PHASE, 0)
        builder.define(PHASE_START, 0L)
        builder.define(FACING, Direction.NORTH.get2DDataValue())
        builder.define(MACHINE, 0)
        builder.define(BRAKING, false)
    }

    override fun addAdditionalSaveData(tag: CompoundTag) {
        tag.putInt("Phase", phase); tag.putLong("PhaseStart", phaseStart)
        // The machine is saved by id, not by ordinal. BRAKING is not saved because the next
        // falling tick recomputes it.
        tag.putInt("Facing", entityData.get(FACING)); tag.putString("Machine", machine.id)
    }

    override fun readAdditionalSaveData(tag: CompoundTag) {
        // Loaded values are forced into range: phase is clamped to 0..2, and facing keeps its low
        // two bits, so 6 becomes 2. An unknown machine id falls back to TACTICAL_TERMINAL.
        entityData.set(PHASE, tag.getInt("Phase").coerceIn(0, 2))
        // PhaseStart is an absolute game time, so a wait in progress resumes where it left off
        // after loading.
        entityData.set(PHASE_START, tag.getLong("PhaseStart"))
        entityData.set(FACING, tag.getInt("Facing") and 3)
        machine = Machine.entries.firstOrNull { it.id == tag.getString("Machine") } ?: Machine.TACTICAL_TERMINAL
    }

    companion object {
        const val BRAKE_HEIGHT = 12
        const val BRAKE_SPEED = 0.35
        const val SETTLE_TICKS = 20
        const val DEPLOY_TICKS = 40
        private val PHASE = SynchedEntityData.defineId(MachineContainerEntity::class.java, EntityDataSerializers.INT)
        private val PHASE_START = SynchedEntityData.defineId(MachineContainerEntity::class.java, EntityDataSerializers.LONG)
        private val FACING = SynchedEntityData.defineId(MachineContainerEntity::class.java, EntityDataSerializers.INT)
        private val MACHINE = SynchedEntityData.defineId(MachineContainerEntity::class.java, EntityDataSerializers.INT)
        private val BRAKING = SynchedEntityData.defineId(MachineContainerEntity::class.java, EntityDataSerializers.BOOLEAN)
    }
}
