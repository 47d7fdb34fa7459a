/*
 * Takes over the camera while the client is mounted on a grenadier battlement, and draws its sight
 * reticle. The camera handler runs last among listeners. In sight mode it clamps the player's look
 * around the weapon's facing, then in every mode it applies the weapon's camera position and
 * rotation. After entities are rendered in sight mode, a small red textured quad is drawn just in
 * front of the weapon's optical camera point. Each drawn reticle adds one to nativeSightFrames.
 */
package com.example.sbwhelldiver.client

import com.example.sbwhelldiver.entity.GrenadierBattlementEntity
import com.mojang.math.Axis
import net.minecraft.client.Camera
import net.minecraft.client.Minecraft
import net.minecraft.client.renderer.LightTexture
import net.minecraft.client.renderer.RenderType
import net.minecraft.client.renderer.texture.OverlayTexture
import net.minecraft.resources.ResourceLocation
import net.minecraft.util.Mth
import net.minecraft.world.phys.Vec3
import net.neoforged.api.distmarker.Dist
import net.neoforged.bus.api.EventPriority
import net.neoforged.bus.api.SubscribeEvent
import net.neoforged.fml.common.EventBusSubscriber
import net.neoforged.fml.util.ObfuscationReflectionHelper
import net.neoforged.neoforge.client.event.RenderLevelStageEvent
import net.neoforged.neoforge.client.event.ViewportEvent
import java.lang.reflect.Method

@EventBusSubscriber(value = [Dist.CLIENT], modid = "sbw_helldiver")
object GrenadierOpticClient {
    // Camera#setPosition isn't public, so it is called reflectively.
    private val setCameraPosition: Method by lazy {
        ObfuscationReflectionHelper.findMethod(
            Camera::class.java,
            "setPosition",
            Vec3::class.java,
        )
    }
    private val legacyDot = ResourceLocation.fromNamespaceAndPath("superbwarfare", "textures/crosshair/dot.png")
    private val snapshotDot = ResourceLocation.fromNamespaceAndPath("superbwarfare", "textures/overlay/crosshair/point.png")
    /**
     * Resolved once, on the first reticle draw. The first dot path is used if that resource
     * exists, otherwise the second, and the choice then stays fixed while this object lives.
     */
    private val reticleType: RenderType by lazy {
        val mc = Minecraft.getInstance()
        val texture = if (mc.resourceManager.getResource(legacyDot).isPresent) legacyDot else snapshotDot
        RenderType.entityTranslucentEmissive(texture)
    }

    /**
     * Only ever incremented here, once per reticle drawn, and never reset.
     */
    internal var nativeSightFrames = 0
        private set

    /**
     * Lowest priority makes this listener run after the others, so its yaw, pitch and roll are the
     * ones that stay.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    fun camera(e: ViewportEvent.ComputeCameraAngles) {
        val mc = Minecraft.getInstance()
        val player = mc.player ?: return
        val weapon = HmgClient.mounted() as? GrenadierBattlementEntity ?: return
        if (weapon.throughSight()) {
            // wrapDegrees takes the short way around before clamping to ±60°. With the weapon at
            // 170° and the player at −170°, the difference wraps to 20°, giving yaw 190°.
            val yaw = weapon.yRot + Mth.wrapDegrees(player.yRot - weapon.yRot).coerceIn(-60f, 60f)
            val pitch = player.xRot.coerceIn(-45f, 35f)
            // The previous-tick values are set as well, so partial-tick interpolation doesn't
            // blend back toward the unclamped angle.
            if (yaw != player.yRot) { player.yRot = yaw; player.yRotO = yaw }
            if (pitch != player.xRot) { player.xRot = pitch; player.xRotO = pitch }
        }
        val camera = e.camera
        // Position and rotation are applied whenever mounted, whether or not the player is in
        // sight mode.
        setCameraPosition.invoke(camera, weapon.getCameraPosition(
            e.partialTick.toFloat(), player, HmgClient.aiming(), mc.options.cameraType.isFirstPerson))
        val rotation = weapon.getCameraRotation(e.partialTick.toFloat(), player,
            HmgClient.aiming(), mc.options.cameraType.isFirstPerson)
        e.yaw = rotation.x
        e.pitch = rotation.y
        e.roll = 0f
    }

    @SubscribeEvent
    fun render(e: RenderLevelStageEvent) {
        // The event fires once per stage, and only the after-entities stage draws the reticle.
        if (e.stage != RenderLevelStageEvent.Stage.AFTER_ENTITIES) return
        val weapon = HmgClient.mounted() as? GrenadierBattlementEntity ?: return
        if (!weapon.throughSight()) return
        val mc = Minecraft.getInstance()
        mc.player ?: return
        val eye = weapon.opticalCameraPosition(e.partialTick.getGameTimeDeltaPartialTick(false))
        // The pose stack is relative to the camera, so the quad is placed at the eye's offset from
        // the camera.
        val delta = eye.subtract(e.camera.position)
        val pose = e.poseStack
        val buffers = mc.renderBuffers().bufferSource()
        pose.pushPose()
        try {
            pose.translate(delta.x, delta.y, delta.z)
            // Facing comes from the weapon's interpolated yaw and pitch. The translate after it
            // moves the quad 0.12 along −z, in front of the eye.
            pose.mulPose(Axis.YP.rotationDegrees(180f -
                weapon.interpolatedYaw(e.partialTick.getGameTimeDeltaPartialTick(false))))
            pose.mulPose(Axis.XP.rotationDegrees(-weapon.interpolatedPitch(
                e.partialTick.getGameTimeDeltaPartialTick(false))))
            pose.translate(0.0, 0.0, -0.12)
            val frame = pose.last()
            val buffer = buffers.getBuffer(reticleType)
            // Half of the quad's side length, giving a 0.0072-wide square at 0.12 distance.
            val half = 0.0036f
            fun vtx(x: Float, y: Float, u: Float, v: Float) {
                buffer
                    .addVertex(frame, x, y, 0f)
                    .setColor(255, 24, 12, 255).setUv(u, v).setOverlay(OverlayTexture.NO_OVERLAY)
                    .setLight(LightTexture.FULL_BRIGHT).setNormal(frame, 0f, 0f, 1f)
            }
            // The four corners run counter-clockwise from bottom-left, and v is flipped so the
            // texture's top sits at +y.
            vtx(-half, -half, 0f, 1f); vtx(half, -half, 1f, 1f)
            vtx(half, half, 1f, 0f); vtx(-half, half, 0f, 0f)
            nativeSightFrames++
        } finally {
            pose.popPose()
        }
    }
}
