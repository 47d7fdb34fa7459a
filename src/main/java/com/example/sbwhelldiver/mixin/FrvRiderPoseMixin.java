/*
 * Replaces the player model pose for anyone directly riding an FRV, applied right after setupAnim
 * inside LivingEntityRenderer.render. Before changing anything it snapshots pose and scale of all
 * twelve player model parts, hands the restoring Runnable through a MixinExtras @Share slot, and
 * runs it at the tail of render, so the model leaves render in its post-setupAnim pose. Gunners
 * get arms raised by gun elevation plus eased reload motions; other passengers get tucked arms and
 * seated legs, with an optional lean toward their window. Overlay parts are last copied from their
 * base parts.
 */
package com.example.sbwhelldiver.mixin;

import com.example.sbwhelldiver.entity.FrvEntity;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.llamalad7.mixinextras.sugar.Share;
import com.llamalad7.mixinextras.sugar.ref.LocalRef;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;

import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = LivingEntityRenderer.class, priority = 900)
public abstract class FrvRiderPoseMixin {
    @WrapOperation(
            method = "render(Lnet/minecraft/world/entity/LivingEntity;FFLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;I)V",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/model/EntityModel;setupAnim(Lnet/minecraft/world/entity/Entity;FFFFF)V")
    )
    private void helldivers$poseFrvRider(
            EntityModel<?> model, Entity entity, float limbSwing, float limbSwingAmount, float age,
            float headYaw, float headPitch, Operation<Void> original,
            @Share("frvRiderPose") LocalRef<Runnable> restorePose
    ) {
        // setupAnim runs first so the FRV pose overwrites vanilla's and the snapshot holds
        // vanilla's result.
        original.call(model, entity, limbSwing, limbSwingAmount, age, headYaw, headPitch);
        if (!(model instanceof PlayerModel<?> human) || !(entity instanceof LivingEntity rider)
                || !(rider.getVehicle() instanceof FrvEntity vehicle)) return;

        // Only FRV riders get a snapshot; for others the shared ref stays null and the tail hook
        // does nothing.
        restorePose.set(helldivers$capturePose(
                human.head, human.body, human.leftArm, human.rightArm, human.leftLeg, human.rightLeg,
                human.hat, human.jacket, human.leftSleeve, human.rightSleeve, human.leftPants, human.rightPants
        ));

        // age is tickCount plus partial tick, so subtracting tickCount recovers the partial tick:
        // age 100.4 with tickCount 100 gives 0.4, clamped to 0..1.
        float pt = Mth.clamp(age - rider.tickCount, 0.0F, 1.0F);
        if (vehicle.isGunner(rider)) {
            // The gun's y angle is converted from degrees and added to both arms' pitch so they
            // follow the gun's elevation.
            float elevation = (float) Math.toRadians(vehicle.gunAngles(pt).y);
            float reload = vehicle.gunReloadTime(pt);
            // Each phase is an eased 0-to-1 pulse over a window of reload time; the two disjoint
            // cover windows make that motion happen twice, as do the two strap windows.
            float cover = phase(reload, 0.24F, 0.63F, 1.14F, 1.65F) + phase(reload, 3.18F, 3.56F, 4.15F, 4.58F);
            float strap = phase(reload, 1.24F, 1.79F, 2.13F, 2.48F) + phase(reload, 2.50F, 2.78F, 3.00F, 3.38F);
            float release = phase(reload, 4.24F, 4.44F, 4.58F, 4.93F);
            human.leftArm.setRotation(-1.26F + elevation - 0.48F * cover + 0.73F * strap - 0.18F * release,
                    0.14F - 0.26F * cover + 0.14F * strap, -0.18F - 0.32F * strap - 0.19F * release);
            human.rightArm.setRotation(-1.26F + elevation - 0.58F * cover - 0.28F * release,
                    -0.14F + 0.29F * cover + 0.24F * release, 0.18F);
            human.leftLeg.setRotation(-0.08F, 0.08F, 0.09F);
            human.rightLeg.setRotation(-0.08F, -0.08F, -0.09F);
        } else {
            tuckArm(human.leftArm, 1);
            tuckArm(human.rightArm, -1);
            placeLeg(human.leftLeg, 1);
            placeLeg(human.rightLeg, -1);

            // The lean pose only applies when lean is positive; at zero the seated pose stands.
            float lean = vehicle.passengerWindowLean(rider, pt);
            if (lean > 0.0F) {
                float windowSide = vehicle.windowSide(rider);
                float bodyYaw = Mth.rotLerp(pt, rider.yBodyRotO, rider.yBodyRot);
                // Vehicle yaw relative to body yaw turns the window side into a model-space
                // direction: relativeYaw 0 with windowSide 1 gives outward (1, 0), and 90 degrees
                // gives (0, -1).
                float relativeYaw = vehicle.getYaw(pt) - bodyYaw;
                float outwardX = Mth.cos(relativeYaw * Mth.DEG_TO_RAD) * windowSide;
                float outwardZ = -Mth.sin(relativeYaw * Mth.DEG_TO_RAD) * windowSide;
                helldivers$windowPose(human, lean, outwardX, outwardZ,
                        headYaw * Mth.DEG_TO_RAD, headPitch * Mth.DEG_TO_RAD,
                        rider.getMainArm() == HumanoidArm.RIGHT);
            }
        }
        // Overlay layers copy their base parts last so they carry every adjustment above.
        human.hat.copyFrom(human.head);
        human.jacket.copyFrom(human.body);
        human.leftSleeve.copyFrom(human.leftArm);
        human.rightSleeve.copyFrom(human.rightArm);
        human.leftPants.copyFrom(human.leftLeg);
        human.rightPants.copyFrom(human.rightLeg);
    }

    @Inject(
            method = "render(Lnet/minecraft/world/entity/LivingEntity;FFLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;I)V",
            at = @At("TAIL")
    )
    private void helldivers$restoreRiderPose(
            LivingEntity entity, float entityYaw, float partialTick, PoseStack poseStack,
            MultiBufferSource buffer, int packedLight, CallbackInfo callback,
            @Share("frvRiderPose") LocalRef<Runnable> restorePose
    ) {
        Runnable restore = restorePose.get();
        if (restore != null) restore.run();
    }

    @Unique
    private static Runnable helldivers$capturePose(ModelPart... parts) {
        PartPose[] poses = new PartPose[parts.length];
        float[] scales = new float[parts.length * 3];
        for (int i = 0; i < parts.length; i++) {
            ModelPart part = parts[i];
            poses[i] = part.storePose();
            scales[i * 3] = part.xScale;
            scales[i * 3 + 1] = part.yScale;
            scales[i * 3 + 2] = part.zScale;
        }
        return () -> {
            for (int i = 0; i < parts.length; i++) {
                ModelPart part = parts[i];
                part.loadPose(poses[i]);
                part.xScale = scales[i * 3];
                part.yScale = scales[i * 3 + 1];
                part.zScale = scales[i * 3 + 2];
            }
        };
    }

    @Unique
    private static void helldivers$windowPose(
            PlayerModel<?> human, float lean, float outwardX, float outwardZ,
            float yawRadians, float pitchRadians, boolean mainArmRight
    ) {
        // lean scales both the tilt and the clamped head turn: yaw 1.0 rad gives 0.45, inside the
        // ±0.52 clamp, and lean 0.5 makes it 0.225; lean 0 leaves the posture as identity.
        float angle = 0.8901179F * lean;
        float headYaw = Mth.clamp(yawRadians * 0.45F, -0.52F, 0.52F) * lean;
        // The axis (-outwardZ, 0, outwardX) is horizontal and perpendicular to the outward
        // direction, so the tilt stays in the vertical plane through that direction.
        Quaternionf posture = new Quaternionf()
                .rotationAxis(angle, -outwardZ, 0.0F, outwardX)
                .rotateY(headYaw);
        // Body, head and arms are moved around the hip pivot so they stay attached while tilting;
        // the legs stay in place.
        helldivers$rotateAroundHip(human.body, posture);
        helldivers$rotateAroundHip(human.head, posture);
        helldivers$rotateAroundHip(human.leftArm, posture);
        helldivers$rotateAroundHip(human.rightArm, posture);
        // Only the body's rotation is replaced by the posture's Euler angles; the arms are
        // re-aimed below.
        var euler = posture.getEulerAnglesZYX(new Vector3f());
        human.body.setRotation(euler.x, euler.y, euler.z);

        helldivers$aimArm(human.rightArm, lean, yawRadians, pitchRadians, mainArmRight, -1);
        helldivers$aimArm(human.leftArm, lean, yawRadians, pitchRadians, !mainArmRight, 1);
        // Both legs get the same z tweak, proportional to lean and the outward x component.
        human.leftLeg.zRot -= 0.12F * lean * outwardX;
        human.rightLeg.zRot -= 0.12F * lean * outwardX;
    }

    @Unique
    private static void helldivers$rotateAroundHip(ModelPart part, Quaternionf posture) {
        // 11.64 equals the seated leg y from placeLeg, putting the pivot at the leg joint.
        float hipPivotY = 11.64F;
        var pos = posture.transform(new Vector3f(part.x, part.y - hipPivotY, part.z));
        part.setPos(pos.x, pos.y + hipPivotY, pos.z);
    }

    @Unique
    private static void helldivers$aimArm(
            ModelPart arm, float lean, float yawRadians, float pitchRadians, boolean triggerHand, int side
    ) {
        // Base pitch is minus a right angle plus head pitch, with different offsets for the
        // trigger and support hand; side mirrors the yaw offset.
        float base = -Mth.HALF_PI + pitchRadians + (triggerHand ? 0.10F : 0.26F);
        float yaw = yawRadians + side * (triggerHand ? -0.14F : -0.42F);
        // Lerping by lean blends from the current seated arm rotation toward the aim, reaching it
        // fully at lean 1.
        arm.setRotation(Mth.lerp(lean, arm.xRot, base), Mth.lerp(lean, arm.yRot, yaw),
                Mth.lerp(lean, arm.zRot, side * -0.10F));
    }

    private static float phase(float time, float start, float quarter, float threeQuarter, float end) {
        // rise ramps 0 to 1 from start to quarter and fall ramps 1 to 0 from threeQuarter to end;
        // their clamped minimum is a trapezoid that smoothstep then eases. With start 0.24,
        // quarter 0.63 and time 0.435, rise is 0.5, so value 0.5 eases to 0.5.
        float rise = (time - start) / (quarter - start);
        float fall = (end - time) / (end - threeQuarter);
        float value = Mth.clamp(Math.min(rise, fall), 0.0F, 1.0F);
        return value * value * (3.0F - 2.0F * value);
    }

    private static void tuckArm(ModelPart arm, int side) {
        // side is 1 for the left arm and -1 for the right, mirroring the x position and the y and
        // z rotations.
        arm.x = 4.4F * side;
        arm.setRotation(-0.851F, 0.34F * side, 0.285F * side);
    }

    private static void placeLeg(ModelPart leg, int side) {
        // Legs are set to a y of 11.64 and a fixed seated rotation, with yaw and roll mirrored by
        // side.
        leg.y = 11.64F;
        leg.setRotation(-1.711F, 0.199F * side, -0.0085F * side);
    }
}
