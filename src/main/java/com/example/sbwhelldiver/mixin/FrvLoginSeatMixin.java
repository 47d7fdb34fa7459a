/*
 * When a player logs in while riding an FRV, re-seats them in their stored seat instead of the
 * default placement. It wraps the startRiding call in placeNewPlayer, temporarily installs a
 * seat-index override on the FRV covering just this player, and restores the previous override
 * afterwards.
 */
package com.example.sbwhelldiver.mixin;

import com.example.sbwhelldiver.entity.FrvEntity;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import java.util.function.Function;

import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(PlayerList.class)
public abstract class FrvLoginSeatMixin {
    @WrapOperation(
            method = "placeNewPlayer",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/server/level/ServerPlayer;startRiding(Lnet/minecraft/world/entity/Entity;Z)Z")
    )
    private boolean helldivers$restoreFrvSeat(
            ServerPlayer player,
            Entity vehicle,
            boolean force,
            Operation<Boolean> original
    ) {
        // Other vehicles, or players without an int SBWSeatIndex, take the unchanged call.
        if (!(vehicle instanceof FrvEntity frv) || !player.getPersistentData().contains("SBWSeatIndex", Tag.TAG_INT))
            return original.call(player, vehicle, force);
        int savedSeat = frv.getTagSeatIndex(player);
        // A saved seat that is out of range or already occupied falls back to default placement.
        if (savedSeat < 0 || savedSeat >= frv.getMaxPassengers() || frv.getNthEntity(savedSeat) != null) {
            return original.call(player, vehicle, force);
        }

        Function<Entity, Integer> previous = frv.getEntityIndexOverride();
        // Other entities defer to the previous override, or get -1 when there was none.
        frv.setEntityIndexOverride(entity -> entity == player
                ? savedSeat
                : previous == null ? -1 : previous.apply(entity));
        try {
            return original.call(player, vehicle, force);
        } finally {
            // Restored in finally so this player's override never stays on the FRV after the call,
            // even if riding fails.
            frv.setEntityIndexOverride(previous);
        }
    }
}
