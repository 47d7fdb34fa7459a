// Stand-in for Superb Warfare's CustomExplosion: hurts entities in its radius and, when block damage is on, clears blocks its power can break; not the real class.
package com.atsuishio.superbwarfare.tools;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.ModConfigSpec;

public class CustomExplosion {
    /** Superb Warfare's global switch for explosion block damage. */
    public static final ModConfigSpec.BooleanValue EXPLOSION_DESTROY = new ModConfigSpec.Builder().define("explosion_destroy", false);

    private final Level level;
    private final Entity source;
    private final Vec3 center;
    private final float radius;
    private final boolean interactsWithBlocks;
    private float damage;

    public CustomExplosion(Level level, Entity source, float damage, Vec3 center, float radius, boolean interactsWithBlocks) {
        this.level = level; this.source = source; this.damage = damage; this.center = center; this.radius = radius; this.interactsWithBlocks = interactsWithBlocks;
    }

    public Entity getDirectSourceEntity() { return source; }
    public boolean interactsWithBlocks() { return interactsWithBlocks; }
    public float getDamage() { return damage; }

    public void explode() {
        Entity owner = source instanceof net.minecraft.world.entity.projectile.Projectile p ? p.getOwner() : null;
        for (Entity e : level.getEntities(source, AABB.ofSize(center, radius * 2, radius * 2, radius * 2))) {
            double falloff = 1 - Math.sqrt(e.distanceToSqr(center)) / radius;
            if (falloff > 0) e.hurt(e.damageSources().source(DamageTypes.EXPLOSION, source, owner), (float) (damage * falloff));
        }
        if (interactsWithBlocks && EXPLOSION_DESTROY.get()) explodeBlocks(damage);
    }

    /** Breaks every block within the radius when the explosion has power. */
    private void explodeBlocks(float power) {
        int r = Mth.ceil(radius);
        BlockPos c = BlockPos.containing(center.x, center.y, center.z);
        for (int x = -r; x <= r; x++) for (int y = -r; y <= r; y++) for (int z = -r; z <= r; z++)
            if (power > 0 && x * x + y * y + z * z <= radius * radius) level.removeBlock(c.offset(x, y, z), false);
    }
}
