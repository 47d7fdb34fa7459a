// Stand-in for Superb Warfare's AmmoConsumer: what a gun loads from (player reserve or an item) and how much per load; not the real class.
package com.atsuishio.superbwarfare.data.gun;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public final class AmmoConsumer {
    public enum AmmoConsumeType { PLAYER_AMMO, ITEM, INFINITE }

    public final AmmoConsumeType type;
    public final int loadAmount;
    public final Ammo playerAmmoType;
    private final String itemId;

    /** Reads "PlayerAmmo" (an Ammo name) or "AmmoItem" (an item id) and "LoadAmount" from the gun's data. */
    AmmoConsumer(CompoundTag tag) {
        playerAmmoType = tag.contains("PlayerAmmo") ? Ammo.valueOf(tag.getString("PlayerAmmo")) : null;
        itemId = tag.contains("AmmoItem") ? tag.getString("AmmoItem") : null;
        type = playerAmmoType != null ? AmmoConsumeType.PLAYER_AMMO : itemId != null ? AmmoConsumeType.ITEM : AmmoConsumeType.INFINITE;
        loadAmount = tag.contains("LoadAmount") ? tag.getInt("LoadAmount") : 1;
    }

    public ItemStack stack() {
        var item = itemId == null ? null : BuiltInRegistries.ITEM.get(ResourceLocation.parse(itemId));
        return item == null ? ItemStack.EMPTY : new ItemStack(item);
    }
}
