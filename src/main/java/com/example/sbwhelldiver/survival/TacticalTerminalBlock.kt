/*
 * The tactical terminal, a block two wide and two high. PART numbers its cells: 0 is the base,
 * 1 the cell to the base's right (the facing's clockwise side), 2 and 3 the cells above them.
 * Placing the base fills the other parts, breaking any part removes the whole terminal, and using
 * it turns the screen on or off. Only the base holds the block entity.
 */
package com.example.sbwhelldiver.survival

import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.world.InteractionResult
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.context.BlockPlaceContext
import net.minecraft.world.level.Level
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.EntityBlock
import net.minecraft.world.level.block.state.BlockBehaviour
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.level.block.state.StateDefinition
import net.minecraft.world.level.block.state.properties.BlockStateProperties
import net.minecraft.world.level.block.state.properties.IntegerProperty
import net.minecraft.world.phys.BlockHitResult

class TacticalTerminalBlock(properties: BlockBehaviour.Properties) : Block(properties), EntityBlock {
    init {
        registerDefaultState(stateDefinition.any().setValue(PART, 0).setValue(FACING, Direction.NORTH))
    }

    override fun createBlockStateDefinition(builder: StateDefinition.Builder<Block, BlockState>) {
        builder.add(PART, FACING)
    }

    /** The terminal faces the placer; null when any of the four cells is taken. */
    override fun getStateForPlacement(context: BlockPlaceContext): BlockState? {
        val state = defaultBlockState().setValue(FACING, context.horizontalDirection.opposite)
        val base = context.clickedPos
        return state.takeIf {
            (1..3).all { part -> context.level.getBlockState(cell(base, state.getValue(FACING), part)).canBeReplaced() }
        }
    }

    override fun setPlacedBy(level: Level, pos: BlockPos, state: BlockState, placer: LivingEntity?, stack: ItemStack) {
        if (level.isClientSide) return
        for (part in 1..3) level.setBlock(cell(pos, state.getValue(FACING), part), state.setValue(PART, part), 3)
    }

    override fun onRemove(state: BlockState, level: Level, pos: BlockPos, newState: BlockState, movedByPiston: Boolean) {
        if (!newState.`is`(this)) {
            val base = base(pos, state)
            for (part in 0..3) {
                val other = cell(base, state.getValue(FACING), part)
                if (other != pos && level.getBlockState(other).`is`(this)) level.removeBlock(other, false)
            }
        }
        super.onRemove(state, level, pos, newState, movedByPiston)
    }

    override fun useWithoutItem(state: BlockState, level: Level, pos: BlockPos, player: Player, hit: BlockHitResult): InteractionResult {
        val terminal = level.getBlockEntity(base(pos, state)) as? TacticalTerminalBlockEntity ?: return InteractionResult.PASS
        if (!level.isClientSide) terminal.toggleScreen()
        return InteractionResult.sidedSuccess(level.isClientSide)
    }

    override fun newBlockEntity(pos: BlockPos, state: BlockState) =
        if (state.getValue(PART) == 0) TacticalTerminalBlockEntity(pos, state) else null

    companion object {
        val PART: IntegerProperty = IntegerProperty.create("part", 0, 3)
        val FACING = BlockStateProperties.HORIZONTAL_FACING

        /** Part 1 and 3 sit one step clockwise of the facing, parts 2 and 3 one block up. */
        fun cell(base: BlockPos, facing: Direction, part: Int): BlockPos =
            base.relative(facing.clockWise, part and 1).above(part shr 1)

        fun base(pos: BlockPos, state: BlockState): BlockPos {
            val part = state.getValue(PART)
            return pos.relative(state.getValue(FACING).counterClockWise, part and 1).below(part shr 1)
        }
    }
}
