// Stand-in for Minecraft's Entity: holds position, motion, rotation, riding and synced data plainly; not the real class.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SyncedDataHolder;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity implements SyncedDataHolder {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    public enum RemovalReason {
        KILLED(true, false), DISCARDED(true, false), UNLOADED_TO_CHUNK(false, true), UNLOADED_WITH_PLAYER(false, false), CHANGED_DIMENSION(false, false);
        private final boolean destroy, save;
        RemovalReason(boolean destroy, boolean save) { this.destroy = destroy; this.save = save; }
        public boolean shouldDestroy() { return destroy; }
    }

    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    protected final RandomSource random = RandomSource.create();
    protected final SynchedEntityData entityData;
    private Vec3 position = Vec3.ZERO;
    private BlockPos blockPosition = BlockPos.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private AABB bb = new AABB(0, 0, 0, 0, 0, 0);
    private EntityDimensions dimensions;
    private float yRot, xRot;
    public double xo, yo, zo, xOld, yOld, zOld;
    public float yRotO, xRotO;
    public int tickCount;
    public boolean noPhysics, hurtMarked, horizontalCollision, verticalCollision;
    private boolean onGround;
    private RemovalReason removalReason;
    private final List<Entity> passengers = new ArrayList<>();
    private Entity vehicle;
    private CompoundTag persistentData;

    public Entity(EntityType<?> type, Level level) {
        this.type = type; this.level = level;
        this.dimensions = type != null ? type.getDimensions() : EntityDimensions.scalable(0f, 0f);
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
        defineSynchedData(builder);
        this.entityData = builder.build();
        setPos(0, 0, 0);
    }

    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);
    protected abstract void readAdditionalSaveData(CompoundTag tag);
    protected abstract void addAdditionalSaveData(CompoundTag tag);
    @Override public void onSyncedDataUpdated(EntityDataAccessor<?> accessor) {}

    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public MinecraftServer getServer() { return level.getServer(); }
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public UUID getUUID() { return uuid; }
    public SynchedEntityData getEntityData() { return entityData; }
    public RandomSource getRandom() { return random; }
    public CompoundTag getPersistentData() { if (persistentData == null) persistentData = new CompoundTag(); return persistentData; }

    // Position and bounds
    public Vec3 position() { return position; }
    public double getX() { return position.x; }
    public int getBlockX() { return blockPosition().getX(); }
    public int getBlockY() { return blockPosition().getY(); }
    public int getBlockZ() { return blockPosition().getZ(); }
    public double getY() { return position.y; }
    public double getZ() { return position.z; }
    public double getY(double fraction) { return position.y + getBbHeight() * fraction; }
    public BlockPos blockPosition() { return blockPosition; }
    public void setPos(double x, double y, double z) { setPosRaw(x, y, z); setBoundingBox(makeBoundingBox()); }
    public void setPos(Vec3 v) { setPos(v.x, v.y, v.z); }
    public void setPosRaw(double x, double y, double z) { position = new Vec3(x, y, z); blockPosition = BlockPos.containing(x, y, z); }
    public void setOldPosAndRot() {
        xo = xOld = position.x; yo = yOld = position.y; zo = zOld = position.z; yRotO = yRot; xRotO = xRot;
    }
    public Vec3 getPosition(float partialTick) {
        return new Vec3(Mth.lerp(partialTick, xo, getX()), Mth.lerp(partialTick, yo, getY()), Mth.lerp(partialTick, zo, getZ()));
    }
    /** Moves by the given amount; a fall stops on top of the first block with collision below, on the ground. */
    public void move(MoverType type, Vec3 by) {
        Vec3 to = position.add(by);
        onGround = false;
        // Only the column under the new x, z is scanned, and landing is at the cell's top, y + 1,
        // whatever the shape's height; sideways and upward moves pass through blocks, unlike
        // Minecraft's box collision.
        if (by.y < 0) for (int y = Mth.floor(position.y - 1.0E-7); y >= Mth.floor(to.y); y--) {
            BlockPos cell = BlockPos.containing(to.x, y, to.z);
            if (level.getBlockState(cell).getCollisionShape(level, cell).isEmpty()) continue;
            to = new Vec3(to.x, y + 1, to.z); onGround = true;
            setDeltaMovement(getDeltaMovement().multiply(1, 0, 1));
            break;
        }
        setPos(to);
    }
    public AABB getBoundingBox() { return bb; }
    public void setBoundingBox(AABB bb) { this.bb = bb; }
    protected AABB makeBoundingBox() { return dimensions.makeBoundingBox(position); }
    public float getBbWidth() { return dimensions.width(); }
    public float getBbHeight() { return dimensions.height(); }
    public float getEyeHeight() { return dimensions.eyeHeight(); }
    public double getEyeY() { return position.y + getEyeHeight(); }
    public Vec3 getEyePosition() { return new Vec3(getX(), getEyeY(), getZ()); }
    public Vec3 getEyePosition(float partialTick) { return getPosition(partialTick).add(0, getEyeHeight(), 0); }
    public double distanceToSqr(double x, double y, double z) { return position.distanceToSqr(x, y, z); }
    public double distanceToSqr(Vec3 v) { return position.distanceToSqr(v); }
    public double distanceToSqr(Entity e) { return distanceToSqr(e.position()); }
    public float distanceTo(Entity e) { return (float) Math.sqrt(distanceToSqr(e)); }
    /** Asks shouldRenderAtSqrDistance with the squared distance to the camera at x, y, z. */
    public boolean shouldRender(double x, double y, double z) { return shouldRenderAtSqrDistance(distanceToSqr(x, y, z)); }

    // Motion and rotation
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 v) { deltaMovement = v; }
    public void setDeltaMovement(double x, double y, double z) { setDeltaMovement(new Vec3(x, y, z)); }
    public void lerpMotion(double x, double y, double z) { setDeltaMovement(x, y, z); }
    public void lerpTo(double x, double y, double z, float yRot, float xRot, int steps) { setPos(x, y, z); setYRot(yRot); setXRot(xRot); }
    public double lerpTargetX() { return getX(); }
    public double lerpTargetY() { return getY(); }
    public double lerpTargetZ() { return getZ(); }
    public float getYRot() { return yRot; }
    public void setYRot(float v) { if (Float.isFinite(v)) yRot = v; }
    public float getXRot() { return xRot; }
    /**
     * Clamps to -90..90 after taking % 360, which Minecraft's Entity.setXRot does not do; there
     * only non-finite values are refused.
     */
    public void setXRot(float v) { if (Float.isFinite(v)) xRot = Math.max(-90f, Math.min(90f, v % 360f)); }
    public float getYHeadRot() { return yRot; }
    public void setYHeadRot(float v) {}
    public float getViewYRot(float partialTick) { return partialTick == 1f ? yRot : Mth.lerp(partialTick, yRotO, yRot); }
    public float getViewXRot(float partialTick) { return partialTick == 1f ? xRot : Mth.lerp(partialTick, xRotO, xRot); }
    public Vec3 getViewVector(float partialTick) { return Vec3.directionFromRotation(getViewXRot(partialTick), getViewYRot(partialTick)); }
    public Vec3 getLookAngle() { return getViewVector(1f); }
    public boolean onGround() { return onGround; }
    public void setOnGround(boolean v) { onGround = v; }
    public boolean isPickable() { return false; }
    public boolean canBeHitByProjectile() { return isAlive() && isPickable(); }
    /**
     * Fixed at 64 blocks squared in this stub, while Minecraft scales the limit by the bounding
     * box size and the view scale.
     */
    public boolean shouldRenderAtSqrDistance(double distance) { return distance < 4096.0; }
    private int remainingFireTicks;
    public boolean fireImmune() { return false; }
    public void igniteForSeconds(float seconds) { remainingFireTicks = Math.max(remainingFireTicks, (int) (seconds * 20)); }
    public int getRemainingFireTicks() { return remainingFireTicks; }
    public boolean isSpectator() { return false; }
    public boolean isAlive() { return !isRemoved(); }

    // Ticking and removal
    public void tick() { baseTick(); }
    /**
     * Only records old position and rotation, counts ticks and burns down fire ticks; Minecraft's
     * baseTick also deals fire damage and checks water and portals.
     */
    public void baseTick() { setOldPosAndRot(); tickCount++; if (remainingFireTicks > 0) remainingFireTicks--; }
    public void rideTick() { setDeltaMovement(Vec3.ZERO); tick(); if (vehicle != null) vehicle.positionRider(this); }
    public boolean isRemoved() { return removalReason != null; }
    public RemovalReason getRemovalReason() { return removalReason; }
    public void remove(RemovalReason reason) { setRemoved(reason); }
    public void setRemoved(RemovalReason reason) {
        if (removalReason == null) removalReason = reason;
        if (reason.shouldDestroy()) { stopRiding(); ejectPassengers(); }
    }
    public void discard() { remove(RemovalReason.DISCARDED); }
    /**
     * Builds a new DamageSources on each call, where Minecraft hands back the level's shared one.
     */
    public net.minecraft.world.damagesource.DamageSources damageSources() { return new net.minecraft.world.damagesource.DamageSources(); }
    /**
     * Returns true whenever not invulnerable, while Minecraft's base Entity.hurt returns false
     * after marking the entity hurt.
     */
    public boolean hurt(DamageSource source, float amount) { return !isInvulnerableTo(source); }
    /**
     * Only removal counts here; Minecraft also honours the invulnerable flag and fire immunity
     * against fire damage.
     */
    public boolean isInvulnerableTo(DamageSource source) { return isRemoved(); }

    // Riding
    public boolean startRiding(Entity target) { return startRiding(target, false); }
    public boolean startRiding(Entity target, boolean force) {
        if (target == vehicle || target == this) return false;
        for (Entity v = target.vehicle; v != null; v = v.vehicle) if (v == this) return false;
        if (!force && !target.canAddPassenger(this)) return false;
        if (isPassenger()) stopRiding();
        vehicle = target; target.addPassenger(this); return true;
    }
    public void stopRiding() {
        if (vehicle != null) { Entity old = vehicle; vehicle = null; old.removePassenger(this); }
    }
    public void ejectPassengers() { for (int i = passengers.size() - 1; i >= 0; i--) passengers.get(i).stopRiding(); }
    protected void addPassenger(Entity p) { passengers.add(p); }
    protected void removePassenger(Entity p) { passengers.remove(p); }
    protected boolean canAddPassenger(Entity p) { return passengers.isEmpty(); }
    public List<Entity> getPassengers() { return List.copyOf(passengers); }
    public Entity getFirstPassenger() { return passengers.isEmpty() ? null : passengers.get(0); }
    public boolean isVehicle() { return !passengers.isEmpty(); }
    public boolean isPassenger() { return vehicle != null; }
    public Entity getVehicle() { return vehicle; }
    public Entity getRootVehicle() { Entity e = this; while (e.vehicle != null) e = e.vehicle; return e; }
    public void positionRider(Entity p) { p.setPos(getX(), getY() + getBbHeight(), getZ()); }

    @Override public String toString() { return getClass().getSimpleName() + "[" + id + " @ " + position + "]"; }
}
