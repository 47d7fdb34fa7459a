/*
 * TaCZ half of a supply case pickup, called only while TaCZ is loaded. Each TaCZ gun in the slot
 * snapshot asks for its magazine size times ResupplyAmmo.MAGAZINES_PER_GUN rounds of its ammo;
 * guns sharing an ammo id keep the largest amount, not a sum, and the rounds are handed out as
 * TaCZ ammo items through ResupplyAmmo.give.
 */
package com.example.sbwhelldiver.compat

import com.example.sbwhelldiver.survival.ResupplyAmmo
import com.tacz.guns.api.TimelessAPI
import com.tacz.guns.api.item.IGun
import com.tacz.guns.api.item.builder.AmmoItemBuilder
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.item.ItemStack

object TaczResupply {
    fun refill(player: ServerPlayer, guns: List<ItemStack>) {
        val ammo = linkedMapOf<ResourceLocation, Int>()
        for (stack in guns) {
            val gun = IGun.getIGunOrNull(stack) ?: continue
            val index = TimelessAPI.getCommonGunIndex(gun.getGunId(stack)).orElse(null) ?: continue
            val data = index.gunData
            val rounds = (data.ammoAmount.coerceAtLeast(0).toLong() * ResupplyAmmo.MAGAZINES_PER_GUN)
                .coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
            ammo[data.ammoId] = maxOf(ammo[data.ammoId] ?: 0, rounds)
        }
        for ((id, rounds) in ammo) {
            ResupplyAmmo.give(player, AmmoItemBuilder.create().setId(id).setCount(1).build(), rounds)
        }
    }
}
