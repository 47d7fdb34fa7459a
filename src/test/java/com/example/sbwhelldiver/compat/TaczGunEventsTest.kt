/*
 * Posts server-side TaCZ shoot and reload events for riders of several mod vehicles. A cancelled
 * event means the mod refused the gun use, which depends on what the shooter rides and in which
 * seat.
 */
package com.example.sbwhelldiver.compat

import com.example.sbwhelldiver.TestHost
import com.example.sbwhelldiver.init.ModEntities
import com.tacz.guns.api.event.common.GunReloadEvent
import com.tacz.guns.api.event.common.GunShootEvent
import net.minecraft.world.item.ItemStack
import net.neoforged.fml.LogicalSide
import net.neoforged.neoforge.common.NeoForge
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class TaczGunEventsTest {
    @Test
    fun gunUseIsRefusedToFrvDriversAndMountedRiders() {
        val world = TestHost.World()
        val driver = world.player()
        val passenger = world.player()
        val frv = ModEntities.FRV.get().create(world.level)!!.also { world.level.addFreshEntity(it) }
        // The driver mounts first, so the passenger who mounts after takes the second seat.
        driver.startRiding(frv); passenger.startRiding(frv)
        // shoot returns whether any handler cancelled the posted shoot event.
        fun shoot(who: net.minecraft.world.entity.LivingEntity) = NeoForge.EVENT_BUS.post(GunShootEvent(who, ItemStack.EMPTY, LogicalSide.SERVER)).isCanceled
        assertTrue(shoot(driver))
        assertTrue(NeoForge.EVENT_BUS.post(GunReloadEvent(driver, ItemStack.EMPTY, LogicalSide.SERVER)).isCanceled)
        // A passenger in the FRV may shoot. Riding the HMG emplacement or a player hellpod refuses
        // the shot.
        assertFalse(shoot(passenger))
        val hmg = ModEntities.HMG_EMPLACEMENT.get().create(world.level)!!.also { world.level.addFreshEntity(it) }
        passenger.stopRiding(); passenger.startRiding(hmg)
        assertTrue(shoot(passenger))
        val hellpod = ModEntities.PLAYER_HELLPOD.get().create(world.level)!!.also { world.level.addFreshEntity(it) }
        passenger.stopRiding(); passenger.startRiding(hellpod)
        assertTrue(shoot(passenger))
    }
}
