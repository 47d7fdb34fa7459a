/*
 * Draws a C4 charge as a mesh that lies along a surface normal or, with no normal, spins about the
 * X axis. A signal blink repeats every 16 ticks: while it is strong the mesh turns emissive, and
 * two camera-facing glow quads are drawn at the mesh's signal point, except when
 * ShaderPackCompat.shadowPass() reports true. The entity supplies both the normal and the render
 * offset.
 */
package com.example.sbwhelldiver.client

import com.example.sbwhelldiver.entity.C4ChargeEntity
import com.mojang.blaze3d.vertex.PoseStack
import com.mojang.math.Axis
import net.minecraft.client.Minecraft
import net.minecraft.client.renderer.MultiBufferSource
import net.minecraft.client.renderer.RenderType
import net.minecraft.client.renderer.entity.EntityRenderer
import net.minecraft.client.renderer.entity.EntityRendererProvider
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.phys.Vec3
import org.joml.Quaternionf
import org.joml.Vector3f
import kotlin.math.PI

class C4ChargeRenderer(context: EntityRendererProvider.Context) : EntityRenderer<C4ChargeEntity>(context) {
    private val signal = RenderType.entityTranslucentEmissive(
        ResourceLocation.fromNamespaceAndPath("sbw_helldiver", "textures/particle/blast_glow.png"))

    override fun getTextureLocation(entity: C4ChargeEntity) = BeaconModel.WHITE

    override fun getRenderOffset(entity: C4ChargeEntity, partial: Float) = entity.renderOffset(partial)

    override fun render(
        entity: C4ChargeEntity, yaw: Float, partial: Float, pose: PoseStack,
        buffers: MultiBufferSource, light: Int,
    ) {
        val age = entity.tickCount + partial
        val normal = entity.renderNormal(partial)
        // Turns model +Z onto the normal, then half a turn about Y; without a normal the mesh
        // spins 24 degrees per tick.
        val rotation = normal?.let {
            Quaternionf().rotationTo(0f, 0f, 1f, it.x.toFloat(), it.y.toFloat(), it.z.toFloat()).rotateY(PI.toFloat())
        } ?: Axis.XP.rotationDegrees(age * 24f)
        val scale = 1.3f
        // Lifts the mesh slightly off the surface along the normal, scaled with the mesh.
        val offset = normal?.scale(0.025 * scale) ?: Vec3.ZERO
        // Flash is 1 at the start of each 16-tick cycle and reaches 0 by tick 6 of it, e.g. 3
        // ticks in gives 0.5, then stays 0 for the rest of the cycle.
        val flash = (1f - age % 16f / 6f).coerceIn(0f, 1f)
        pose.pushPose()
        pose.translate(offset.x, offset.y, offset.z)
        pose.mulPose(rotation)
        pose.scale(scale, scale, scale)
        MachineMesh.draw("c4_charge", "", 0f, pose, buffers, light, emissive = flash > .08f)
        pose.popPose()
        if (flash > 0f && !ShaderPackCompat.shadowPass()) {
            // Signal point in model space, scaled and turned like the mesh so the glow stays on
            // it.
            val signalOffset = Vector3f(0.01675f, 0.0371f, -0.05f).mul(scale).rotate(rotation)
            val signalPos = offset.add(signalOffset.x.toDouble(), signalOffset.y.toDouble(), signalOffset.z.toDouble())
            val client = Minecraft.getInstance()
            val camera = client.cameraEntity ?: entity
            val distance = entity.distanceTo(camera)
            // Quad size grows with camera distance, capped at 0.7; e.g. 50 blocks gives 0.44.
            val halfWidth = (.24 + distance * .004).coerceAtMost(.7)
            val right = Vec3(halfWidth, 0.0, 0.0)
            val up = Vec3(0.0, halfWidth, 0.0)
            pose.pushPose()
            pose.translate(signalPos.x, signalPos.y, signalPos.z)
            pose.mulPose(client.entityRenderDispatcher.cameraOrientation())
            val consumer = buffers.getBuffer(signal)
            consumer.warpQuad(pose.last(), Vec3.ZERO, right, up, 0xff2319, flash * .9f)
            // A smaller, brighter inner quad at quarter size drawn over the red outer glow.
            consumer.warpQuad(pose.last(), Vec3.ZERO, right.scale(.25), up.scale(.25), 0xff6d43, flash)
            pose.popPose()
        }
        super.render(entity, yaw, partial, pose, buffers, light)
    }
}
