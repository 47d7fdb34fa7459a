/*
 * The fire block that GroundFireEntity lays. It stands only on a sturdy top face and checks every
 * few ticks whether a ground fire zone still covers its cell; once none does, it goes out.
 */
package com.example.sbwhelldiver.block

import com.example.sbwhelldiver.entity.GroundFireEntity
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.server.level.ServerLevel
import net.minecraft.util.RandomSource
import net.minecraft.world.level.Level
import net.minecraft.world.level.LevelReader
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.state.BlockBehaviour
import net.minecraft.world.level.block.state.BlockState
import net.minecraft.world.phys.AABB

class SentryFireBlock(properties: BlockBehaviour.Properties) : Block(properties) {
    override fun canSurvive(state: BlockState, level: LevelReader, pos: BlockPos): Boolean =
        level.getBlockState(pos.below()).isFaceSturdy(level, pos.below(), Direction.UP)

    override fun onPlace(state: BlockState, level: Level, pos: BlockPos, oldState: BlockState, movedByPiston: Boolean) {
        if (!level.isClientSide) level.scheduleTick(pos, this, CHECK_TICKS)
    }

    override fun tick(state: BlockState, level: ServerLevel, pos: BlockPos, random: RandomSource) {
        // A heavy zone's cells reach NAPALM_RADIUS sideways, 8 below and 4 above its centre.
        val reach = GroundFireEntity.NAPALM_RADIUS + 1.0
        val burning = state.canSurvive(level, pos) && level.getEntitiesOfClass(
            GroundFireEntity::class.java,
            AABB(pos).inflate(reach, 9.0, reach)
        ) { it.coversCell(pos) }.isNotEmpty()
        if (burning) level.scheduleTick(pos, this, CHECK_TICKS) else level.removeBlock(pos, false)
    }

    companion object {
        const val CHECK_TICKS = 5
    }
}
