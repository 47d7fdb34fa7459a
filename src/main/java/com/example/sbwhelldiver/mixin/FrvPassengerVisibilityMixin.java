/*
 * Wraps the setupRotations call in LivingEntityRenderer.render so that, while the local player is
 * the FRV gunner in a zoomed third-person view, entities riding that same FRV are rotated as if
 * Superb Warfare's zoomVehicle flag were off. The shared static ClientEventHandler.zoomVehicle is
 * cleared only around that one call and set back afterwards; every other case calls straight
 * through.
 */
package com.example.sbwhelldiver.mixin;

import com.atsuishio.superbwarfare.event.ClientEventHandler;
import com.example.sbwhelldiver.entity.FrvEntity;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(LivingEntityRenderer.class)
public abstract class FrvPassengerVisibilityMixin {
    @WrapOperation(
            method = "render(Lnet/minecraft/world/entity/LivingEntity;FFLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;I)V",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/renderer/entity/LivingEntityRenderer;setupRotations(Lnet/minecraft/world/entity/LivingEntity;Lcom/mojang/blaze3d/vertex/PoseStack;FFFF)V")
    )
    private void helldivers$keepPassengersVisible(
            LivingEntityRenderer<?, ?> renderer,
            LivingEntity entity,
            PoseStack poseStack,
            float bob,
            float bodyYaw,
            float partialTick,
            float scale,
            Operation<Void> original
    ) {
        Minecraft minecraft = Minecraft.getInstance();
        LocalPlayer camera = minecraft.player;
        // Any failing condition takes the plain call: zoom off, first-person camera, no local
        // player, the local player's root vehicle not an FRV, the entity not on that FRV, or the
        // local player not its gunner.
        if (!ClientEventHandler.zoomVehicle || minecraft.options.getCameraType().isFirstPerson()
                || camera == null || !(camera.getRootVehicle() instanceof FrvEntity frv)
                || entity.getRootVehicle() != frv || !frv.isGunner(camera)) {
            original.call(renderer, entity, poseStack, bob, bodyYaw, partialTick, scale);
            return;
        }

        // Resetting to true afterwards is exact, since this branch is reached only when the flag
        // was true.
        ClientEventHandler.zoomVehicle = false;
        try {
            original.call(renderer, entity, poseStack, bob, bodyYaw, partialTick, scale);
        } finally {
            // Restored in finally so a render exception cannot leave the shared flag cleared for
            // other code that reads it.
            ClientEventHandler.zoomVehicle = true;
        }
    }
}
