// Stand-in for TaCZ's AmmoItemBuilder: builds an ammo stack carrying its ammo id in custom data "AmmoId"; not the real class.
package com.tacz.guns.api.item.builder;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public final class AmmoItemBuilder {
    /**
     * A plain unregistered item, unlike TaCZ, which builds ammo stacks on its own registered ammo
     * item.
     */
    public static final Item AMMO = new Item(new Item.Properties());
    private ResourceLocation id;
    private int count = 1;

    public static AmmoItemBuilder create() { return new AmmoItemBuilder(); }
    public AmmoItemBuilder setId(ResourceLocation id) { this.id = id; return this; }
    public AmmoItemBuilder setCount(int count) { this.count = count; return this; }
    public ItemStack build() {
        ItemStack stack = new ItemStack(AMMO, count);
        CompoundTag tag = new CompoundTag();
        tag.putString("AmmoId", id.toString());
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        return stack;
    }
}
