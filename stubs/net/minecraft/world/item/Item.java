// Stand-in for Minecraft's Item: the stack size from its properties; not the real class.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.ItemLike;

/**
 * Item kind that keeps only a default maximum stack size from its properties, 64 unless stacksTo
 * sets another.
 */
public class Item implements ItemLike {
    private final int maxStackSize;

    public Item(Properties properties) { maxStackSize = properties.maxStackSize; }

    @Override public Item asItem() { return this; }
    public int getDefaultMaxStackSize() { return maxStackSize; }
    public ItemStack getDefaultInstance() { return new ItemStack(this); }
    @Override public String toString() { var id = BuiltInRegistries.ITEM.getKey(this); return id != null ? id.toString() : getClass().getSimpleName(); }

    public static class Properties {
        int maxStackSize = 64;

        public Properties stacksTo(int n) { maxStackSize = n; return this; }
    }
}
