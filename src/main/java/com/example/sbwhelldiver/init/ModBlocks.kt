/*
 * The mod's blocks: the sentry fire laid by ground fire and the tactical terminal.
 */
package com.example.sbwhelldiver.init

import com.example.sbwhelldiver.block.SentryFireBlock
import com.example.sbwhelldiver.survival.TacticalTerminalBlock
import net.minecraft.core.registries.Registries
import net.minecraft.world.level.block.Block
import net.minecraft.world.level.block.state.BlockBehaviour
import net.neoforged.neoforge.registries.DeferredHolder
import net.neoforged.neoforge.registries.DeferredRegister

/**
 * Both blocks are created lazily inside register suppliers, under the `sbw_helldiver` namespace.
 */
object ModBlocks {
    val REGISTRY: DeferredRegister<Block> = DeferredRegister.create(Registries.BLOCK, "sbw_helldiver")

    /**
     * Sentry fire has no collision box, so entities pass through it. It breaks instantly and drops
     * nothing when broken.
     */
    val SENTRY_FIRE: DeferredHolder<Block, SentryFireBlock> = REGISTRY.register("sentry_fire") { ->
        SentryFireBlock(BlockBehaviour.Properties.of().noCollission().instabreak().noLootTable())
    }
    /**
     * Hardness 3 and blast resistance 6 make the terminal fairly tough to break. `noOcclusion`
     * stops it from hiding the faces of neighbouring blocks, which matters for a model that is not
     * a full cube.
     */
    val TACTICAL_TERMINAL: DeferredHolder<Block, TacticalTerminalBlock> = REGISTRY.register("tactical_terminal") { ->
        TacticalTerminalBlock(BlockBehaviour.Properties.of().strength(3f, 6f).noOcclusion())
    }
}
