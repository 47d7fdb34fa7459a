// Stand-in for Minecraft's Items: only AIR; not the real class.
package net.minecraft.world.item;

public final class Items {
    public static final Item AIR = new Item(new Item.Properties());

    private Items() {}
}
