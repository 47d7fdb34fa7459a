// Stand-in for Superb Warfare's GunResource: the animation names loaded for a gun item; not the real class.
package com.atsuishio.superbwarfare.resource.gun;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class GunResource {
    public record Animations(String reload, String reloadEmpty, String reloadNormal) {}

    /** Resources as the resource loader would have read them, by gun item. */
    public static final Map<Item, GunResource> LOADED = new HashMap<>();
    public final Animations animation;

    public GunResource(Animations animation) { this.animation = animation; }
    public static GunResource compute(ItemStack stack) { return LOADED.get(stack.getItem()); }
}
