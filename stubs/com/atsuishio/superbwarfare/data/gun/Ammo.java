// Stand-in for Superb Warfare's Ammo: player reserve ammo kept in the player's persistent data, with a limit and an item form; not the real class.
package com.atsuishio.superbwarfare.data.gun;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public enum Ammo {
    HANDGUN, RIFLE, SHOTGUN, SNIPER, HEAVY;

    public final int limit = 9999;
    private final Item item = new Item(new Item.Properties());

    public int get(Player player) { return player.getPersistentData().getInt("SbwAmmo." + name()); }
    public void add(Player player, int amount) {
        player.getPersistentData().putInt("SbwAmmo." + name(), (int) Math.min(limit, (long) get(player) + amount));
    }
    public ItemStack getItemStack() { return new ItemStack(item); }
}
