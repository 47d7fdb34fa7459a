/*
 * Turns depth writes and the depth test back on at the start of each world render. It only does
 * this when the camera entity rides a VehicleEntity as its root vehicle and ShaderPackCompat
 * reports a shader pack active.
 */
package com.example.sbwhelldiver.mixin;

import com.atsuishio.superbwarfare.entity.vehicle.base.VehicleEntity;
import com.example.sbwhelldiver.client.ShaderPackCompat;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = GameRenderer.class, priority = 1100)
public abstract class MountedVehicleDepthStateMixin {
    @Inject(method = "renderLevel", at = @At("HEAD"))
    private void helldivers$restoreDepthBeforeMountedWorldRender(CallbackInfo ci) {
        Entity viewer = Minecraft.getInstance().getCameraEntity();
        // The hook does nothing unless all four conditions allow it, so ordinary rendering keeps
        // whatever depth state it already had.
        if (viewer == null || !viewer.isPassenger() || !(viewer.getRootVehicle() instanceof VehicleEntity)
                || !ShaderPackCompat.INSTANCE.active()) {
            return;
        }

        RenderSystem.depthMask(true);
        RenderSystem.enableDepthTest();
    }
}
