/*
 * The supply backpack, worn in the chest slot. It carries up to 4 supply cases in the stack's
 * custom data; a stack that never stored a count is full. A collected supply case restocks it.
 */
package com.example.sbwhelldiver.item

import net.minecraft.core.component.DataComponents
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.item.Equipable
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.component.CustomData

class SupplyBackpack(properties: Item.Properties) : Item(properties), Equipable {
    override fun getEquipmentSlot() = EquipmentSlot.CHEST

    companion object {
        const val MAX_CASES = 4
        private const val CASES = "Cases"

        fun cases(stack: ItemStack): Int {
            val tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag()
            return if (tag.contains(CASES)) tag.getInt(CASES).coerceIn(0, MAX_CASES) else MAX_CASES
        }

        fun restock(stack: ItemStack) =
            CustomData.update(DataComponents.CUSTOM_DATA, stack) { it.putInt(CASES, MAX_CASES) }
    }
}
