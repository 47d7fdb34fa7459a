/*
 * Shifts, leans and shrinks the model of a non-gunner FRV passenger at the end of the player
 * renderer's scaling step. Lift and lean come from the FrvEntity and ShieldPoseSettings, so
 * gunners and players outside an FRV render unchanged.
 */
package com.example.sbwhelldiver.mixin;

import com.example.sbwhelldiver.client.ShieldPoseSettings;
import com.example.sbwhelldiver.entity.FrvEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.util.Mth;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PlayerRenderer.class)
public abstract class FrvRiderRendererMixin {
    @Inject(method = "scale(Lnet/minecraft/client/player/AbstractClientPlayer;Lcom/mojang/blaze3d/vertex/PoseStack;F)V", at = @At("TAIL"))
    private void helldivers$fitFrvCabin(AbstractClientPlayer player, PoseStack pose, float partialTick, CallbackInfo ci) {
        if (player.getVehicle() instanceof FrvEntity frv && !frv.isGunner(player)) {
            float lean = frv.passengerWindowLean(player, partialTick);
            double passengerLift = frv.windowSide(player) == 0 ? 0.0D
                    : ShieldPoseSettings.frvPassengerLift(lean);
            // Each offset is divided by 0.9375 to cancel the player scale the renderer has already
            // applied. With no lift, this shift is 0.13 / 0.9375 ≈ 0.139.
            pose.translate(0.0D, (0.13D - passengerLift) / 0.9375D, 0.0D);
            if (lean > 0.0F) {
                float bodyYaw = Mth.rotLerp(partialTick, player.yBodyRotO, player.yBodyRot);
                float delta = (frv.getYaw(partialTick) - bodyYaw) * Mth.DEG_TO_RAD;
                // Lean 1 on side 1 gives an inset of -0.576 and a rise of about 0.107. The inset
                // is rotated by the gap between the vehicle's yaw and the body's yaw, so it
                // follows the vehicle's sideways axis.
                double inset = -0.54D * lean * frv.windowSide(player) / 0.9375D;
                pose.translate(inset * Mth.cos(delta), 0.10D * lean / 0.9375D, -inset * Mth.sin(delta));
            }
            // The scale comes last so that the offsets above are not reduced by 0.87.
            pose.scale(0.87F, 0.87F, 0.87F);
        }
    }
}
