/*
 * Drops four kinds of Superb Warfare handheld-weapon packets (fire key, laser shoot, melee and
 * shoot) when the sending player is driving the FRV. One injection at the head of each message's
 * handler cancels it before any handler logic runs, so a driver's client cannot fire or melee a
 * held gun by sending the request.
 */
package com.example.sbwhelldiver.mixin;

import com.atsuishio.superbwarfare.network.message.send.FireKeyMessage;
import com.atsuishio.superbwarfare.network.message.send.LaserShootMessage;
import com.atsuishio.superbwarfare.network.message.send.MeleeAttackMessage;
import com.atsuishio.superbwarfare.network.message.send.ShootMessage;
import com.example.sbwhelldiver.entity.FrvEntity;

import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@SuppressWarnings("AddedMixinMembersNamePattern")
@Mixin(value = {FireKeyMessage.class, LaserShootMessage.class, MeleeAttackMessage.class, ShootMessage.class}, remap = false)
abstract class FrvDriverGunPacketMixin {
    @Inject(method = "handler", at = @At("HEAD"), cancellable = true)
    private void helldivers$restrictHandheldPackets(IPayloadContext context, CallbackInfo callback) {
        if (FrvEntity.isDriving(context.player())) callback.cancel();
    }
}
