// Stand-in for TaCZ's IGun: a gun item whose stacks name their gun id in custom data "GunId"; not the real interface.
package com.tacz.guns.api.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public interface IGun {
    static IGun getIGunOrNull(ItemStack stack) { return stack.getItem() instanceof IGun gun ? gun : null; }
    default ResourceLocation getGunId(ItemStack stack) {
        return ResourceLocation.parse(stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getString("GunId"));
    }
}
