// Stand-in for Minecraft's Equipable: an item worn in an equipment slot; not the real interface.
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;

public interface Equipable {
    EquipmentSlot getEquipmentSlot();
}
