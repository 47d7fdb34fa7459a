/*
 * Renders the tactical terminal from the base part of its multi-block, and skips every other part.
 * The pose is moved to the terminal's center and turned to its facing. The mesh is then drawn with
 * an animated ring and a small forward offset. The screen is drawn from the unshifted pose when it
 * is on. A widened bounding box and off-screen rendering keep the whole model visible beyond the
 * base block.
 */
package com.example.sbwhelldiver.client

import com.example.sbwhelldiver.survival.TacticalTerminalBlock
import com.example.sbwhelldiver.survival.TacticalTerminalBlockEntity
import com.mojang.blaze3d.vertex.PoseStack
import com.mojang.math.Axis
import net.minecraft.client.renderer.MultiBufferSource
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider
import net.minecraft.world.phys.AABB

class TacticalTerminalRenderer(context: BlockEntityRendererProvider.Context) :
    BlockEntityRenderer<TacticalTerminalBlockEntity> {

    override fun render(
        terminal: TacticalTerminalBlockEntity,
        partial: Float,
        pose: PoseStack,
        buffers: MultiBufferSource,
        light: Int,
        overlay: Int,
    ) {
        // Only the base part of the multi-block draws the terminal
        if (terminal.blockState.getValue(TacticalTerminalBlock.PART) != 0) return
        val front = terminal.blockState.getValue(TacticalTerminalBlock.FACING)
        val right = front.clockWise
        pose.pushPose()
        // This moves half a block toward the facing's clockwise side. Facing north makes that east
        // (stepX 1), giving x 1.0 and z 0.5: the shared edge between the base and the block to its
        // right.
        pose.translate(0.5 + right.stepX * 0.5, 0.0, 0.5 + right.stepZ * 0.5)
        pose.mulPose(Axis.YP.rotationDegrees(180f - front.toYRot()))

        // This nested pose keeps the 0.2345 Z offset on the mesh only, and it is popped before the
        // display draws.
        pose.pushPose()
        pose.translate(0.0, 0.0, 0.2345)
        MachineMesh.draw(
            "tactical_terminal",
            "",
            rotate = 0f,
            pose = pose,
            buffers = buffers,
            light = light,
            animatedRing = true,
        )
        pose.popPose()

        if (terminal.screenOn) TacticalTerminalDisplay.draw(terminal, partial, pose, buffers)
        pose.popPose()
    }

    override fun shouldRenderOffScreen(terminal: TacticalTerminalBlockEntity) = true

    override fun getViewDistance() = 128

    /**
     * This is inflated by 2, 3 and 2 blocks, so the parts past the base block are not culled with
     * it.
     */
    override fun getRenderBoundingBox(terminal: TacticalTerminalBlockEntity): AABB =
        AABB(terminal.blockPos).inflate(2.0, 3.0, 2.0)
}
