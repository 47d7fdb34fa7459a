/*
 * Hooks the first-person hand renderer to add shield, C4 and FRV behaviour. At the head of
 * renderHandsWithItems it skips hand rendering for FRV drivers, lets C4Visual draw its own hands
 * and skip vanilla when it did, or else begins the shield and directional arm-blend poses. At
 * return it draws the shield and ends both poses in a finally block. Around each main-hand gun arm
 * render it pushes a pose and applies the shield weapon pose, then pops it at return, so both arm
 * hooks must test identical conditions to keep the pose stack balanced.
 */
package com.example.sbwhelldiver.mixin;

import com.atsuishio.superbwarfare.item.gun.GunItem;
import com.example.sbwhelldiver.client.BallisticShieldVisual;
import com.example.sbwhelldiver.client.C4Visual;
import com.example.sbwhelldiver.client.DirectionalShieldArmBlend;
import com.example.sbwhelldiver.entity.FrvEntity;
import com.example.sbwhelldiver.item.BallisticShield;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = ItemInHandRenderer.class, priority = 1100)
public abstract class BallisticShieldHandsMixin {
    @Inject(method = "renderHandsWithItems", at = @At("HEAD"), cancellable = true)
    private void helldivers$beginShieldArm(float partialTick, PoseStack poseStack, MultiBufferSource.BufferSource buffer,
                                           LocalPlayer player, int packedLight, CallbackInfo callback) {
        // Returning before the begin calls means nothing needs ending; a cancelled HEAD callback
        // returns from the method without reaching the RETURN injection.
        if (FrvEntity.isDriving(player)) {
            callback.cancel();
            return;
        }
        // The buffer is flushed before cancelling so the C4 hand geometry is drawn even though the
        // vanilla body that would end the batch is skipped.
        if (C4Visual.drawHands(player, partialTick, poseStack, buffer, packedLight)) {
            buffer.endBatch();
            callback.cancel();
            return;
        }
        BallisticShieldVisual.beginHands(player, partialTick, poseStack);
        DirectionalShieldArmBlend.begin(player, partialTick, poseStack);
    }

    @Inject(method = "renderHandsWithItems", at = @At("RETURN"))
    private void helldivers$renderShield(float partialTick, PoseStack poseStack, MultiBufferSource.BufferSource buffer,
                                         LocalPlayer player, int packedLight, CallbackInfo callback) {
        try {
            // endBatch only runs when renderHands reports it drew the shield.
            if (BallisticShieldVisual.renderHands(player, partialTick, buffer, packedLight)) buffer.endBatch();
        } finally {
            // Cleanup sits in finally so an exception while drawing cannot leave the arm blend or
            // shield hand state begun; ends run in reverse of the begin order.
            DirectionalShieldArmBlend.end();
            BallisticShieldVisual.endHands();
        }
    }

    @Inject(method = "renderArmWithItem", at = @At("HEAD"))
    private void helldivers$lowerGun(AbstractClientPlayer player, float partialTick, float pitch, InteractionHand hand,
                                     float attack, ItemStack stack, float equip, PoseStack poseStack,
                                     MultiBufferSource buffer, int packedLight, CallbackInfo callback) {
        // This four-part test must match helldivers$restoreGunPose exactly, or pushPose and
        // popPose become unbalanced.
        if (!(player instanceof LocalPlayer local) || hand != InteractionHand.MAIN_HAND
                || !(stack.getItem() instanceof GunItem) || !BallisticShield.INSTANCE.canAim(player)) return;
        poseStack.pushPose();
        BallisticShieldVisual.weaponPose(local, partialTick, poseStack);
    }

    @Inject(method = "renderArmWithItem", at = @At("RETURN"))
    private void helldivers$restoreGunPose(AbstractClientPlayer player, float partialTick, float pitch, InteractionHand hand,
                                           float attack, ItemStack stack, float equip, PoseStack poseStack,
                                           MultiBufferSource buffer, int packedLight, CallbackInfo callback) {
        if (player instanceof LocalPlayer && hand == InteractionHand.MAIN_HAND
                && stack.getItem() instanceof GunItem && BallisticShield.INSTANCE.canAim(player)) poseStack.popPose();
    }
}
