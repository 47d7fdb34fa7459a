// Stand-in for Superb Warfare's GunItem: the base of gun items, whose stacks carry GunData; not the real class.
package com.atsuishio.superbwarfare.item.gun;

import net.minecraft.world.item.Item;

public class GunItem extends Item {
    public GunItem(Properties properties) { super(properties.stacksTo(1)); }
}
