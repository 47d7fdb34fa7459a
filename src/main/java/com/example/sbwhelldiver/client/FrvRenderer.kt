/*
 * Draws the FRV vehicle entity by stacking chassis transforms on the pose, then building a map
 * from mesh node names to motions and handing it to MachineMesh.drawFrv. The first group of
 * transforms comes from the entity: chassis rotation, sag, tire tilt and heave. The map sets the
 * steering wheel, both gun axes and, for every wheel, its travel, steering, spin and wishbone
 * angles. Reload state from the entity picks the gun hand pose, the shown ammo and whether the
 * magazine is visible. Hands go through a callback that draws only for the local first-person
 * gunner.
 */
package com.example.sbwhelldiver.client

import com.example.sbwhelldiver.entity.FrvEntity
import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.Minecraft
import net.minecraft.client.renderer.MultiBufferSource
import net.minecraft.client.renderer.entity.EntityRenderer
import net.minecraft.client.renderer.entity.EntityRendererProvider
import net.minecraft.resources.ResourceLocation
import net.minecraft.util.Mth
import org.joml.Quaternionf
import kotlin.math.asin

class FrvRenderer(context: EntityRendererProvider.Context) : EntityRenderer<FrvEntity>(context) {
    init {
        shadowRadius = 1.2f
    }

    override fun getTextureLocation(entity: FrvEntity): ResourceLocation = BeaconModel.WHITE

    override fun render(
        entity: FrvEntity,
        yaw: Float,
        partial: Float,
        pose: PoseStack,
        buffers: MultiBufferSource,
        light: Int,
    ) {
        pose.pushPose()

        // Raising by rotateOffsetHeight first makes the rotations pivot at that height, and the
        // translate below lowers by it again while adding heave. For example, offset 1.0 and heave
        // 0.1 rise 1.0, rotate, then drop 0.9.
        pose.translate(0.0, entity.rotateOffsetHeight, 0.0)
        pose.mulPose(entity.chassisRotation(partial))
        pose.translate(0f, -entity.chassisSag(partial), 0f)
        pose.mulPose(entity.tireChassisRotation(partial))

        val heave = entity.heave(partial)
        pose.translate(0.0, heave - entity.rotateOffsetHeight, 0.0)

        val reloadTime = entity.gunReloadTime(partial)
        // A non-negative reloadTime means a reload is running. Hands are posed then, or when the
        // client rides this very entity; otherwise they are null and nothing is drawn.
        val hands = if (reloadTime >= 0f || HmgClient.mountedFrv() === entity) ShieldPoseSettings.get().frvGun else null
        val phase = if (reloadTime >= 0f) hands?.reload(reloadTime) else null
        val wheelSteer = entity.steer(partial) * Mth.DEG_TO_RAD
        val visibleFlatTires = LinkedHashSet<String>()
        val motions = buildMap {
            // The axis (0, √2/2, −√2/2) is unit length and tilted halfway between up and back.
            // wheelSteer is in radians and the wheel turns 11.25 times as far, so 10° at the road
            // wheels gives 112.5° at the steering wheel.
            val columnTilt = Mth.SQRT_OF_TWO * 0.5f
            put("steering_wheel", MachineMesh.NodeMotion(rotation = Quaternionf().rotationAxis(wheelSteer * 11.25f, 0f, columnTilt, -columnTilt)))
            val gun = entity.gunAngles(partial)
            put("horizontal_axis", MachineMesh.NodeMotion(rotation = Quaternionf().rotationY(-gun.x * Mth.DEG_TO_RAD)))
            // Reload lift flattens the pitch: lift 0 keeps the full gun pitch, and lift 1 brings
            // the vertical axis level.
            put("vertical_axis", MachineMesh.NodeMotion(rotation = Quaternionf().rotationX(gun.y * (1f - (phase?.lift ?: 0f)) * Mth.DEG_TO_RAD)))

            for (wheel in FrvEntity.Wheel.entries) {
                val side = wheel.side
                // Travel is measured relative to the heave already applied to the whole body
                // above.
                val travel = entity.suspension(wheel, partial) - heave
                val axle = wheel.axle
                val arm = wheel.arm
                // Wishbone angles follow the wheel's vertical travel, mirrored per side.
                val direction = if (wheel.x > 0.0) 1f else -1f
                // The clamp keeps asin defined when travel exceeds the arm length. travel = 0.45 gives
                // asin(0.5) ≈ 0.524 rad. The shorter 0.81 divisor makes the upper arm swing a
                // little further for the same travel.
                val lowerAngle = asin((travel / 0.9f).coerceIn(-1f, 1f)) * direction
                val upperAngle = asin((travel / 0.81f).coerceIn(-1f, 1f)) * direction
                put("${side}_${axle}_translation", MachineMesh.NodeMotion(travel))
                if (wheel.front)
                    put("${side}_${axle}_steering", MachineMesh.NodeMotion(rotation = Quaternionf().rotationY(wheelSteer)))
                put("${side}_${axle}_rotation", MachineMesh.NodeMotion(rotation = Quaternionf().rotationX(entity.wheelSpin(wheel, partial))))
                // Flat tires are recorded by their rotation node name. The set drops duplicates
                // and keeps wheel order.
                if (entity.tireIsFlat(wheel)) visibleFlatTires += "${side}_${axle}_rotation"
                put("${side}_${arm}_lower_wishbone", MachineMesh.NodeMotion(rotation = Quaternionf().rotationZ(lowerAngle)))
                put("${side}_${arm}_upper_wishbone", MachineMesh.NodeMotion(rotation = Quaternionf().rotationZ(upperAngle)))
                // The power coupling reuses the lower wishbone angle, so it moves with that arm.
                put("${side}_${arm}_powercoupling", MachineMesh.NodeMotion(rotation = Quaternionf().rotationZ(lowerAngle)))
            }
        }

        val feed = entity.gunFeedTime(partial)
        // During the reload phase that shows a new magazine, the count reads 100. While a feed is
        // running (feed ≥ 0), it reads one above gunAmmo.
        val ammo = when {
            phase?.magazine == FrvGunHands.Magazine.NEW -> 100
            feed >= 0f -> entity.gunAmmo + 1
            else -> entity.gunAmmo
        }

        val mc = Minecraft.getInstance()
        // Non-null only when the local player is the camera, rides this FRV, is in first person
        // and no shader shadow pass is running.
        val gunner = mc.player
            ?.takeIf { HmgClient.mountedFrv() === entity && mc.cameraEntity === it && mc.options.cameraType.isFirstPerson && !ShaderPackCompat.shadowPass() }
        MachineMesh.drawFrv(pose, buffers, light, motions, reloadTime, feed, ammo,
            showMagazine = phase?.magazine != FrvGunHands.Magazine.EMPTY,
            visibleFlatTires, entity.lightsOn && !ShaderPackCompat.shadowPass(),
            drawHands = { nodes ->
                if (gunner != null && hands != null) hands.draw(gunner, reloadTime, pose, buffers, light, nodes)
            })

        // The pose is popped before the base render, so that render gets the stack without the
        // chassis transforms.
        pose.popPose()
        super.render(entity, yaw, partial, pose, buffers, light)
    }
}
