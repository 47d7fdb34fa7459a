/*
 * Renders the container entity by deriving an animation progress from its phase and timing, then
 * drawing a mesh named after the machine id plus "_container". The mesh is turned to match the
 * entity's facing. While the entity is in phase 0 and braking, jets are drawn inside the same
 * pose.
 */
package com.example.sbwhelldiver.client

import com.example.sbwhelldiver.survival.MachineContainerEntity
import com.mojang.blaze3d.vertex.PoseStack
import com.mojang.math.Axis
import net.minecraft.client.Minecraft
import net.minecraft.client.renderer.MultiBufferSource
import net.minecraft.client.renderer.culling.Frustum
import net.minecraft.client.renderer.entity.EntityRenderer
import net.minecraft.client.renderer.entity.EntityRendererProvider

/** Draws the delivery machine's container and its deploy animation. */
class MachineContainerRenderer(context: EntityRendererProvider.Context) :
    EntityRenderer<MachineContainerEntity>(context) {

    override fun getTextureLocation(entity: MachineContainerEntity) = BeaconModel.WHITE

    /**
     * Both checks must pass: the entity's own distance test on the camera-relative offset, then
     * the frustum test against its bounding box.
     */
    override fun shouldRender(entity: MachineContainerEntity, frustum: Frustum, x: Double, y: Double, z: Double): Boolean =
        entity.shouldRender(x, y, z) && frustum.isVisible(entity.boundingBox)

    override fun render(
        entity: MachineContainerEntity,
        yaw: Float,
        partial: Float,
        poseStack: PoseStack,
        buffer: MultiBufferSource,
        light: Int
    ) {
        // Deploy animation runs from 0 to 2.4 over 40 ticks once the container reaches phase 2.
        val progress = when (entity.phase) {
            // Example: 20 ticks after phaseStart with partial 0.5 gives 20.5 × 2.4 / 40 = 1.23.
            // From 40 ticks on it clamps to 2.4, and a phaseStart ahead of the current time clamps
            // to 0.
            2 -> {
                (((entity.level().gameTime - entity.phaseStart).toFloat() + partial) *
                    2.4f / 40)
                    .coerceIn(0f, 2.4f)
            }
            else -> 0f
        }
        // The matching pop at the end keeps this translation and rotation from reaching other
        // renders, while the jets drawn in between inherit them.
        poseStack.pushPose()
        poseStack.translate(0.0, 1.0 / 64.0, 0.0)
        // A facing with yaw 90 gives a 90-degree turn about +Y, and yaw 0 gives 180.
        poseStack.mulPose(Axis.YP.rotationDegrees(180f - entity.facing.toYRot()))
        // The last argument is the squared distance from the camera to the bounding box.
        MachineMesh.draw(
            entity.machine.id + "_container",
            "deploy",
            progress,
            poseStack,
            buffer,
            light,
            entity.boundingBox.distanceToSqr(Minecraft.getInstance().gameRenderer.mainCamera.position)
        )
        if (entity.phase == 0 && entity.braking) {
            DeliveryFlightVisuals.drawJets(entity, partial, poseStack, buffer)
        }
        poseStack.popPose()
    }
}
