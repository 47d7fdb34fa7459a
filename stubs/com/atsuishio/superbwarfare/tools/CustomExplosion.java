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
    private static final ModConfigSpec.Builder CONFIG = new ModConfigSpec.Builder();
    public static final ModConfigSpec.BooleanValue EXPLOSION_DESTROY = CONFIG.define("explosion_destroy", false);
    static { CONFIG.build().load(); } // loaded by its own host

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
        if (interactsWithBlocks && EXPLOSION_DESTROY.get() && explode$lambda$2()) explodeBlocks();
    }

    // The two methods below read the blast's power from the damage field; they carry the names of the
    // host's compiled lambdas, which StratagemBlockDamageMixin redirects.
    private boolean explode$lambda$2() { return damage > 0; }

    private void explodeBlocks$lambda$2(BlockPos pos) {
        if (damage > level.getBlockState(pos).getBlock().getExplosionResistance()) level.removeBlock(pos, false);
    }

    /** Breaks every block within the radius that the blast's power exceeds the resistance of. */
    private void explodeBlocks() {
        int r = Mth.ceil(radius);
        BlockPos c = BlockPos.containing(center.x, center.y, center.z);
        for (int x = -r; x <= r; x++) for (int y = -r; y <= r; y++) for (int z = -r; z <= r; z++)
            if (x * x + y * y + z * z <= radius * radius) explodeBlocks$lambda$2(c.offset(x, y, z));
    }
}
