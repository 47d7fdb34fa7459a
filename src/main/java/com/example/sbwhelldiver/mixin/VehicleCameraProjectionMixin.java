/*
 * Pops the vehicle projection pose that SuperbWarfare stores in
 * ClientEventHandler.vehiclePoseStack out of the hurt-bobbing pose stack. Two hooks try this: one
 * just before bobHurt reads the camera entity, and one after bobHurt returns.
 */
package com.example.sbwhelldiver.mixin;

import com.atsuishio.superbwarfare.event.ClientEventHandler;
import com.example.sbwhelldiver.client.ShaderPackCompat;
import com.example.sbwhelldiver.entity.FrvEntity;
import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(GameRenderer.class)
public abstract class VehicleCameraProjectionMixin {
    @Shadow
    @Final
    private Camera mainCamera;

    @Inject(method = "bobHurt", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/Minecraft;getCameraEntity()Lnet/minecraft/world/entity/Entity;"))
    private void helldivers$useShaderCompatibleVehicleCamera(PoseStack pose, float partialTick, CallbackInfo ci) {
        helldivers$clearVehicleProjection(pose);
    }

    @WrapMethod(method = "bobHurt")
    private void helldivers$clearVehicleProjectionAfterHurtBobbing(PoseStack pose, float partialTick, Operation<Void> original) {
        // The original method runs first, so this second attempt acts after all of bobHurt's own
        // transforms.
        original.call(pose, partialTick);
        helldivers$clearVehicleProjection(pose);
    }

    @Unique
    private void helldivers$clearVehicleProjection(PoseStack pose) {
        // The call acts only on the exact stack that was stored. Once the field is cleared, any
        // later call returns here.
        if (ClientEventHandler.vehiclePoseStack != pose) return;
        Entity viewer = mainCamera.getEntity();
        // The pop goes ahead when a shader pack is active, or when the viewer rides an FRV.
        if (!ShaderPackCompat.INSTANCE.active()
                && (viewer == null || !(viewer.getRootVehicle() instanceof FrvEntity))) {
            return;
        }

        pose.popPose();
        ClientEventHandler.vehiclePoseStack = null;
    }
}
