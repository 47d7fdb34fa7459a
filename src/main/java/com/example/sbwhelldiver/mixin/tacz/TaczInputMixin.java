/*
 * Disables TACZ's in-game input check for the local player while that player is mounted. The
 * target class is optional, so the mixin applies only when that mod is present.
 */
package com.example.sbwhelldiver.mixin.tacz;

import com.example.sbwhelldiver.entity.FrvEntity;
import com.example.sbwhelldiver.entity.HmgEmplacementEntity;
import com.example.sbwhelldiver.entity.PlayerHellpodEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// Blocks TACZ weapon input while driving the FRV, manning an HMG emplacement or riding a hellpod.
@Pseudo
@Mixin(targets = "com.tacz.guns.util.InputExtraCheck", remap = false)
public abstract class TaczInputMixin {
    @Inject(method = "isInGame", at = @At("HEAD"), cancellable = true)
    private static void helldivers$mountedInput(CallbackInfoReturnable<Boolean> cir) {
        LocalPlayer player = Minecraft.getInstance().player;
        // When there is no local player, or the player is not mounted in any of these ways, the
        // original check runs unchanged.
        if (player != null && (FrvEntity.isDriving(player)
                || player.getVehicle() instanceof HmgEmplacementEntity
                || player.getVehicle() instanceof PlayerHellpodEntity)) {
            cir.setReturnValue(false);
        }
    }
}
