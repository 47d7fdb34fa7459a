// Stand-in for Superb Warfare's GunData: a gun stack's ammo, reload state and properties kept in its custom data under "GunData"; not the real class.
package com.atsuishio.superbwarfare.data.gun;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public final class GunData {
    public final class IntValue {
        private final String key;
        IntValue(String key) { this.key = key; }
        public int get() { return tag.getInt(key); }
        public void set(int v) { tag.putInt(key, v); }
    }

    public final class Reload {
        public final IntValue finishTimer = new IntValue("FinishTimer");
        public int time() { return tag.getInt("ReloadTime"); }
        public int stage() { return tag.getInt("ReloadStage"); }
        public boolean empty() { return tag.getBoolean("ReloadEmpty"); }
    }

    private final ItemStack stack;
    private final CompoundTag tag;
    public final IntValue ammo = new IntValue("Ammo");
    public final IntValue virtualAmmo = new IntValue("VirtualAmmo");
    public final Reload reload = new Reload();

    GunData(ItemStack stack) {
        this.stack = stack;
        this.tag = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getCompound("GunData");
    }

    public boolean reloading() { return tag.getInt("ReloadStage") > 0; }
    @SuppressWarnings("unchecked")
    public <T> T get(GunProp<T> prop) { return tag.contains(prop.name) ? (T) (Object) tag.getInt(prop.name) : prop.defaultValue; }
    public AmmoConsumer selectedAmmoConsumer() { return new AmmoConsumer(tag); }
    public void save() { CustomData.update(DataComponents.CUSTOM_DATA, stack, t -> t.put("GunData", tag)); }
}
