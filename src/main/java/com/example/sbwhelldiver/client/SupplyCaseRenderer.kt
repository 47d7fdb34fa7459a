/*
 * Renders a supply case entity as the supply_case mesh turned to the entity's yaw, then hands over
 * to the base entity renderer.
 */
package com.example.sbwhelldiver.client

import com.example.sbwhelldiver.entity.SupplyCaseEntity
import com.mojang.blaze3d.vertex.PoseStack
import com.mojang.math.Axis
import net.minecraft.client.renderer.MultiBufferSource
import net.minecraft.client.renderer.entity.EntityRenderer
import net.minecraft.client.renderer.entity.EntityRendererProvider
import net.minecraft.resources.ResourceLocation

class SupplyCaseRenderer(context: EntityRendererProvider.Context) : EntityRenderer<SupplyCaseEntity>(context) {
    init {
        // Radius of the shadow under the case.
        shadowRadius = 0.3f
    }

    override fun getTextureLocation(entity: SupplyCaseEntity): ResourceLocation =
        ResourceLocation.fromNamespaceAndPath("sbw_helldiver", "textures/mesh/supply_case_0.png")

    override fun render(
        entity: SupplyCaseEntity,
        entityYaw: Float,
        partialTick: Float,
        pose: PoseStack,
        buffers: MultiBufferSource,
        light: Int,
    ) {
        pose.pushPose()
        // A yaw of 90 gives a turn of 90 degrees about Y, and a yaw of 0 gives 180.
        pose.mulPose(Axis.YP.rotationDegrees(180f - entityYaw))
        MachineMesh.draw("supply_case", "", rotate = 0f, pose = pose, buffers = buffers, light = light)
        // Popped before calling super, so the base renderer gets the pose without this rotation.
        pose.popPose()
        super.render(entity, entityYaw, partialTick, pose, buffers, light)
    }
}
