// Stand-in for Minecraft's DamageSources: builds damage sources from type keys; not the real class.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;

public final class DamageSources {
    public DamageSource source(ResourceKey<DamageType> key, Entity causing) { return source(key, causing, causing); }
    public DamageSource source(ResourceKey<DamageType> key, Entity direct, Entity causing) {
        return new DamageSource(key, new DamageType(key.location().getPath(), 0.1f), direct, causing);
    }
}
