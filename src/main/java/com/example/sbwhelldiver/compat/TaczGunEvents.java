/*
 * Cancels TaCZ gun events for players who should not use handheld guns. Anyone driving the FRV is
 * blocked from melee, reload, shoot and fire, while shoot and fire are also blocked for riders of
 * an HMG emplacement or a player hellpod. Handlers run at highest priority so the cancellation is
 * set before lower-priority listeners see the event. A client-side melee that is not cancelled
 * also starts the remote shield-bash animation for the shooting player.
 */
package com.example.sbwhelldiver.compat;

import com.example.sbwhelldiver.client.TaczShieldBash;
import com.example.sbwhelldiver.entity.FrvEntity;
import com.example.sbwhelldiver.entity.HmgEmplacementEntity;
import com.example.sbwhelldiver.entity.PlayerHellpodEntity;
import com.tacz.guns.api.event.common.GunFireEvent;
import com.tacz.guns.api.event.common.GunMeleeEvent;
import com.tacz.guns.api.event.common.GunReloadEvent;
import com.tacz.guns.api.event.common.GunShootEvent;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;

public final class TaczGunEvents {
    private TaczGunEvents() {}

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void melee(GunMeleeEvent event) {
        // Drivers are cancelled before the bash check, so a driving player never starts a shield
        // bash.
        if (FrvEntity.isDriving(event.getShooter())) {
            event.setCanceled(true);
            return;
        }
        if (event.getLogicalSide().isClient() && event.getShooter() instanceof Player player) {
            TaczShieldBash.startRemote(player);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void reload(GunReloadEvent event) {
        if (FrvEntity.isDriving(event.getEntity())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void shoot(GunShootEvent event) {
        // Reload only blocks drivers, whereas shoot and fire also block emplacement and hellpod
        // riders, tested through the shooter's direct vehicle.
        if (FrvEntity.isDriving(event.getShooter())
                || event.getShooter().getVehicle() instanceof HmgEmplacementEntity
                || event.getShooter().getVehicle() instanceof PlayerHellpodEntity) event.setCanceled(true);
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void fire(GunFireEvent event) {
        if (FrvEntity.isDriving(event.getShooter())
                || event.getShooter().getVehicle() instanceof HmgEmplacementEntity
                || event.getShooter().getVehicle() instanceof PlayerHellpodEntity) event.setCanceled(true);
    }
}
