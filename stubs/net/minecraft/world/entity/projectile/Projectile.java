// Stand-in for Minecraft's Projectile: an entity with an owner; not the real class.
package net.minecraft.world.entity.projectile;

import java.util.UUID;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Entity with an owner kept both by reference and by UUID.
 */
public abstract class Projectile extends Entity {
    private UUID ownerUUID;
    private Entity cachedOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }
    public void setOwner(Entity owner) { cachedOwner = owner; ownerUUID = owner == null ? null : owner.getUUID(); }
    public Entity getOwner() {
        if (cachedOwner != null && !cachedOwner.isRemoved()) return cachedOwner;
        return ownerUUID != null && level() instanceof net.minecraft.server.level.ServerLevel sl ? sl.getEntity(ownerUUID) : null;
    }
    /**
     * Inaccuracy is ignored here, while Minecraft adds random spread scaled by it.
     */
    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        setDeltaMovement(new net.minecraft.world.phys.Vec3(x, y, z).normalize().scale(velocity));
        updateRotation();
    }
    protected void updateRotation() {
        var v = getDeltaMovement();
        setXRot((float) Math.toDegrees(Math.atan2(v.y, v.horizontalDistance())));
        setYRot((float) Math.toDegrees(Math.atan2(v.x, v.z)));
    }
}
