/*
 * Intercepts Superb Warfare's reload packet on the server for FRV occupants. A driver's reload is
 * discarded; a server player seated directly in an FRV as its gunner gets the mounted gun reloaded
 * through requestGunReload instead of the handheld reload; anyone else falls through to the normal
 * handler.
 */
package com.example.sbwhelldiver.mixin;

import com.atsuishio.superbwarfare.network.message.send.ReloadMessage;
import com.example.sbwhelldiver.entity.FrvEntity;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@SuppressWarnings("AddedMixinMembersNamePattern")
@Mixin(value = ReloadMessage.class, remap = false)
abstract class FrvReloadMessageMixin {
    @Inject(method = "handler", at = @At("HEAD"), cancellable = true)
    private void sbwHelldiver$reloadMountedGun(IPayloadContext context, CallbackInfo callback) {
        if (FrvEntity.isDriving(context.player())) {
            callback.cancel();
            return;
        }
        // getVehicle rather than the root vehicle, so only a direct FRV passenger qualifies.
        if (!(context.player() instanceof ServerPlayer player)
                || !(player.getVehicle() instanceof FrvEntity vehicle) || !vehicle.isGunner(player)) return;
        vehicle.requestGunReload(player);
        callback.cancel();
    }
}
