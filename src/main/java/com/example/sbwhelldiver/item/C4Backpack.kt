/*
 * The C4 backpack, worn in the chest slot. It holds up to 6 charges in the stack's custom data;
 * a stack that never stored a count is full. C4Loadout reads and spends the charges.
 */
package com.example.sbwhelldiver.item

import net.minecraft.core.component.DataComponents
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.item.Equipable
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.component.CustomData

class C4Backpack(properties: Item.Properties) : Item(properties), Equipable {
    override fun getEquipmentSlot() = EquipmentSlot.CHEST

    companion object {
        const val MAX_CHARGES = 6
        private const val CHARGES = "Charges"

        fun charges(stack: ItemStack): Int {
            val tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag()
            return if (tag.contains(CHARGES)) tag.getInt(CHARGES).coerceIn(0, MAX_CHARGES) else MAX_CHARGES
        }

        fun setCharges(stack: ItemStack, charges: Int) =
            CustomData.update(DataComponents.CUSTOM_DATA, stack) { it.putInt(CHARGES, charges.coerceIn(0, MAX_CHARGES)) }
    }
}
