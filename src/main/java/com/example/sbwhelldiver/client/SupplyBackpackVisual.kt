/*
 * Draws the supply backpack item with the shared MachineMesh, hiding the mesh parts of cases the
 * stack no longer holds. The item renderer forwards every renderByItem call to draw, which picks
 * the hidden set by the stack's remaining case count.
 */
package com.example.sbwhelldiver.client

import com.example.sbwhelldiver.item.SupplyBackpack
import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.Minecraft
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer
import net.minecraft.client.renderer.MultiBufferSource
import net.minecraft.world.item.ItemDisplayContext
import net.minecraft.world.item.ItemStack

object SupplyBackpackVisual {
    // For each remaining case count (0..4), the mesh parts of the missing cases
    private val hiddenByCount = (0..4).map { amount -> (amount + 1..4).mapTo(mutableSetOf()) { index -> "case_0$index"} }
    /**
     * Built lazily, so the Minecraft instance and its dispatchers are only read on first use.
     */
    val itemRenderer: BlockEntityWithoutLevelRenderer by lazy {
        val mc = Minecraft.getInstance()
        object : BlockEntityWithoutLevelRenderer(mc.blockEntityRenderDispatcher, mc.entityModels) {
            override fun renderByItem(
                stack: ItemStack,
                displayContext: ItemDisplayContext,
                pose: PoseStack,
                buffers: MultiBufferSource,
                light: Int,
                overlay: Int,
            ) {
                // Display context and overlay are ignored, so every context shows the same mesh.
                draw(stack, pose, buffers, light)
            }
        }
    }

    fun draw(stack: ItemStack, pose: PoseStack, buffers: MultiBufferSource, light: Int) {
        // The case count is a list index and must lie in 0..4: 3 hides only case_04, and 0 hides
        // case_01 through case_04.
        MachineMesh.draw("supply_backpack", "", rotate = 0f, pose = pose, buffers = buffers, light = light, hiddenParts = hiddenByCount[SupplyBackpack.cases(stack)])
    }
}
