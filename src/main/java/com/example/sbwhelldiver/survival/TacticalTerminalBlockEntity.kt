/*
 * Block entity of the tactical terminal's base. It keeps whether the screen is on, saves it and
 * sends it to clients so the renderer can draw the display.
 */
package com.example.sbwhelldiver.survival

import com.example.sbwhelldiver.init.ModBlockEntities
import net.minecraft.core.BlockPos
import net.minecraft.core.HolderLookup
import net.minecraft.nbt.CompoundTag
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket
import net.minecraft.world.level.block.entity.BlockEntity
import net.minecraft.world.level.block.state.BlockState

class TacticalTerminalBlockEntity(pos: BlockPos, state: BlockState) :
    BlockEntity(ModBlockEntities.TACTICAL_TERMINAL.get(), pos, state) {
    var screenOn = true
        private set

    fun toggleScreen() {
        screenOn = !screenOn
        setChanged()
        level?.sendBlockUpdated(blockPos, blockState, blockState, 3)
    }

    override fun saveAdditional(tag: CompoundTag, registries: HolderLookup.Provider) {
        super.saveAdditional(tag, registries)
        tag.putBoolean("ScreenOn", screenOn)
    }

    override fun loadAdditional(tag: CompoundTag, registries: HolderLookup.Provider) {
        super.loadAdditional(tag, registries)
        screenOn = !tag.contains("ScreenOn") || tag.getBoolean("ScreenOn")
    }

    override fun getUpdateTag(registries: HolderLookup.Provider): CompoundTag = saveWithoutMetadata(registries)

    override fun getUpdatePacket(): ClientboundBlockEntityDataPacket = ClientboundBlockEntityDataPacket.create(this)
}
