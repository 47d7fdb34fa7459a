// Stand-in for Minecraft's DamageSource: type key, type and the entities behind it; not the real class.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class DamageSource {
    private final ResourceKey<DamageType> typeKey;
    private final DamageType type;
    private final Entity causingEntity, directEntity;

    public DamageSource(ResourceKey<DamageType> typeKey, DamageType type, Entity directEntity, Entity causingEntity) {
        this.typeKey = typeKey; this.type = type; this.directEntity = directEntity; this.causingEntity = causingEntity;
    }
    public DamageSource(ResourceKey<DamageType> typeKey, DamageType type) { this(typeKey, type, null, null); }

    /**
     * Reads only the tag set stored in this DamageType, not the registry's tags as Minecraft does;
     * DamageSources in this stub stores none.
     */
    public boolean is(TagKey<DamageType> tag) { return type.tags().contains(tag); }
    public boolean is(ResourceKey<DamageType> key) { return typeKey.equals(key); }
    public DamageType type() { return type; }
    public ResourceKey<DamageType> typeKey() { return typeKey; }
    public Entity getEntity() { return causingEntity; }
    public Entity getDirectEntity() { return directEntity; }
    public Vec3 getSourcePosition() { return directEntity != null ? directEntity.position() : null; }
}
