/*
 * Finds the stratagem backpack a player wears: the chest slot stack when it is one of the
 * backpack items, otherwise null. Callers compare the result by identity with a stored stack.
 */
package com.example.sbwhelldiver.item

import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack

object StratagemBackpacks {
    fun equipped(player: Player): ItemStack? = player.getItemBySlot(EquipmentSlot.CHEST).takeIf {
        it.item is C4Backpack || it.item is SupplyBackpack || it.item is GuardDogBackpack
    }
}
