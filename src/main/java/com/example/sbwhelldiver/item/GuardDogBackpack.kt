/*
 * The guard dog backpack, worn in the chest slot. Its durability bar is the drone's ammunition,
 * so refilling repairs the stack completely.
 */
package com.example.sbwhelldiver.item

import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.item.Equipable
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack

class GuardDogBackpack(properties: Item.Properties) : Item(properties), Equipable {
    override fun getEquipmentSlot() = EquipmentSlot.CHEST

    companion object {
        fun refill(stack: ItemStack) {
            stack.damageValue = 0
        }
    }
}
