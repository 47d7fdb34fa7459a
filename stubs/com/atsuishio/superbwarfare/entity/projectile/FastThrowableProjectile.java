// Stand-in for Superb Warfare's FastThrowableProjectile: a projectile with damage values, gravity and a ray-cast move; not the real class.
package com.atsuishio.superbwarfare.entity.projectile;

import com.atsuishio.superbwarfare.init.ModDamageTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.entity.IEntityWithComplexSpawn;

public abstract class FastThrowableProjectile extends Projectile implements IEntityWithComplexSpawn {
    protected float damage, explosionDamage, explosionRadius, headShot = 1f, legShot = 1f, customGravity = 0.05f;
    protected boolean explosionDestroy = true;

    protected FastThrowableProjectile(EntityType<? extends FastThrowableProjectile> type, Level level) { super(type, level); }

    public float getDamage() { return damage; }
    public void setDamage(float v) { damage = v; }
    public float getExplosionDamage() { return explosionDamage; }
    public void setExplosionDamage(float v) { explosionDamage = v; }
    public float getExplosionRadius() { return explosionRadius; }
    public void setExplosionRadius(float v) { explosionRadius = v; }
    public void setHeadShot(float v) { headShot = v; }
    public void setLegShot(float v) { legShot = v; }
    public float getCustomGravity() { return customGravity; }
    public void setCustomGravity(float v) { customGravity = v; }
    public boolean hasExplosionDestroy() { return explosionDestroy; }
    public void setExplosionDestroy(boolean v) { explosionDestroy = v; }

    @Override public void tick() {
        super.tick();
        projectileMove(level());
        if (!isRemoved()) setDeltaMovement(getDeltaMovement().add(0, -customGravity, 0));
    }

    /** Moves one step, stopping at the first block or entity on the way; an entity hit takes the damage first, then both go to the hit methods. */
    public void projectileMove(Level level) {
        Vec3 from = position(), to = from.add(getDeltaMovement());
        HitResult hit = level.clip(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        if (hit.getType() != HitResult.Type.MISS) to = hit.getLocation();
        EntityHitResult entityHit = null;
        double best = Double.MAX_VALUE;
        for (Entity e : level.getEntities(this, getBoundingBox().expandTowards(getDeltaMovement()).inflate(1), e -> e != getOwner() && !e.isSpectator() && e.canBeHitByProjectile())) {
            var at = e.getBoundingBox().inflate(0.3).clip(from, to);
            if (at.isPresent() && from.distanceToSqr(at.get()) < best) { best = from.distanceToSqr(at.get()); entityHit = new EntityHitResult(e, at.get()); }
        }
        if (entityHit != null) {
            setPos(entityHit.getLocation());
            entityHit.getEntity().hurt(damageSources().source(ModDamageTypes.GUN_FIRE, this, getOwner()), damage);
            afterHitEntity(entityHit);
        }
        else if (hit instanceof BlockHitResult block && hit.getType() == HitResult.Type.BLOCK) { setPos(block.getLocation()); afterHitBlock(block); }
        else setPos(to);
    }

    protected void afterHitEntity(EntityHitResult result) { discard(); }
    protected void afterHitBlock(BlockHitResult result) { discard(); }
    public void crushProjectile(Vec3 velocity) {}

    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) {}
    @Override protected void readAdditionalSaveData(CompoundTag tag) { damage = tag.getFloat("Damage"); explosionDamage = tag.getFloat("ExplosionDamage"); explosionRadius = tag.getFloat("Radius"); }
    @Override protected void addAdditionalSaveData(CompoundTag tag) { tag.putFloat("Damage", damage); tag.putFloat("ExplosionDamage", explosionDamage); tag.putFloat("Radius", explosionRadius); }
    @Override public void writeSpawnData(RegistryFriendlyByteBuf buffer) {}
    @Override public void readSpawnData(RegistryFriendlyByteBuf buffer) {}
}
