/*
 * The block entity type of the tactical terminal's base.
 */
package com.example.sbwhelldiver.init

import com.example.sbwhelldiver.survival.TacticalTerminalBlockEntity
import net.minecraft.core.registries.Registries
import net.minecraft.world.level.block.entity.BlockEntityType
import net.neoforged.neoforge.registries.DeferredHolder
import net.neoforged.neoforge.registries.DeferredRegister

/**
 * Block entity types are registered under the `sbw_helldiver` namespace.
 */
object ModBlockEntities {
    val REGISTRY: DeferredRegister<BlockEntityType<*>> = DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "sbw_helldiver")

    /**
     * The builder ties the type to the tactical terminal block only.
     * `ModBlocks.TACTICAL_TERMINAL.get()` is read inside the supplier, once blocks exist, and
     * `build(null)` gives no data fixer type.
     */
    val TACTICAL_TERMINAL: DeferredHolder<BlockEntityType<*>, BlockEntityType<TacticalTerminalBlockEntity>> =
        REGISTRY.register("tactical_terminal") { ->
            BlockEntityType.Builder.of(::TacticalTerminalBlockEntity, ModBlocks.TACTICAL_TERMINAL.get()).build(null)
        }
}
