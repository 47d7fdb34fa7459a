/*
 * Braking jets under a delivery in flight: one flickering flame per corner of the entity's
 * footprint, drawn as two crossed glow quads reaching down from the model origin.
 */
package com.example.sbwhelldiver.client

import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.renderer.MultiBufferSource
import net.minecraft.client.renderer.RenderType
import net.minecraft.resources.ResourceLocation
import net.minecraft.util.Mth
import net.minecraft.world.entity.Entity
import net.minecraft.world.phys.Vec3

object DeliveryFlightVisuals {
    private val flame = RenderType.entityTranslucentEmissive(
        ResourceLocation.fromNamespaceAndPath("sbw_helldiver", "textures/particle/blast_glow.png"))

    fun drawJets(entity: Entity, partial: Float, pose: PoseStack, buffers: MultiBufferSource) {
        val consumer = buffers.getBuffer(flame)
        // Flicker runs 0.85 to 1.0 in length and brightness.
        val flicker = 0.925f + 0.075f * Mth.sin((entity.tickCount + partial) * 2.3f)
        val half = entity.bbWidth * 0.4
        val length = 0.6 * flicker
        for (x in doubleArrayOf(-half, half)) for (z in doubleArrayOf(-half, half)) {
            val center = Vec3(x, -length, z)
            val up = Vec3(0.0, length, 0.0)
            consumer.warpQuad(pose.last(), center, Vec3(0.18, 0.0, 0.0), up, 0xffa040, 0.9f * flicker)
            consumer.warpQuad(pose.last(), center, Vec3(0.0, 0.0, 0.18), up, 0xffa040, 0.9f * flicker)
        }
    }
}
