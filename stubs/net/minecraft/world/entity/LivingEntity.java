// Stand-in for Minecraft's LivingEntity: health, body rotation and equipment held plainly; not the real class.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    public float yBodyRot, yBodyRotO, yHeadRot, yHeadRotO;
    /** Strafe, vertical and forward input of the entity's controller. */
    public float xxa, yya, zza;
    public int hurtTime, deathTime, invulnerableTime;
    private float health, maxHealth = 20f, lastHurt;
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private InteractionHand usedHand;
    private int useItemRemaining;
    private DamageSource lastDamageSource;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) { super(type, level); health = maxHealth; }

    @Override protected void defineSynchedData(SynchedEntityData.Builder builder) {}
    @Override public void addAdditionalSaveData(CompoundTag tag) { tag.putFloat("Health", health); }
    @Override public void readAdditionalSaveData(CompoundTag tag) { if (tag.contains("Health")) health = tag.getFloat("Health"); }
    @Override public void baseTick() { super.baseTick(); yBodyRotO = yBodyRot; yHeadRotO = yHeadRot; if (hurtTime > 0) hurtTime--; if (invulnerableTime > 0) invulnerableTime--; }

    public float getHealth() { return health; }
    public void setHealth(float v) { health = Math.max(0f, Math.min(v, maxHealth)); }
    public float getMaxHealth() { return maxHealth; }
    public void setMaxHealth(float v) { maxHealth = v; }
    public boolean isDeadOrDying() { return health <= 0f; }
    @Override public boolean isAlive() { return !isRemoved() && health > 0f; }
    @Override public boolean isPickable() { return !isRemoved(); }

    /**
     * Plain damage, no armour; dying marks the entity killed. For 10 ticks after a hit only damage
     * above that hit's counts, and only the excess, as on the host.
     */
    @Override public boolean hurt(DamageSource source, float amount) {
        if (isInvulnerableTo(source) || isDeadOrDying()) return false;
        // Damage types tagged to bypass the cooldown are still held to it here, unlike Minecraft.
        if (invulnerableTime > 10) {
            if (amount <= lastHurt) return false;
            float excess = amount - lastHurt;
            lastHurt = amount; amount = excess;
        } else {
            lastHurt = amount; invulnerableTime = 20; hurtTime = 10;
        }
        lastDamageSource = source;
        setHealth(health - amount);
        if (isDeadOrDying()) die(source);
        return true;
    }
    /**
     * Removes the entity at once as killed; Minecraft keeps it in the world through a death
     * animation and drops loot first.
     */
    public void die(DamageSource source) { remove(RemovalReason.KILLED); }

    @Override public float getYHeadRot() { return yHeadRot; }
    @Override public void setYHeadRot(float v) { yHeadRot = v; }
    public void setYBodyRot(float v) { yBodyRot = v; }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack getItemInHand(InteractionHand hand) { return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack); }
    public ItemStack getMainHandItem() { return getItemInHand(InteractionHand.MAIN_HAND); }
    public ItemStack getOffhandItem() { return getItemInHand(InteractionHand.OFF_HAND); }
    /**
     * Always RIGHT in this stub, whereas Minecraft's LivingEntity leaves the main arm to each
     * subclass.
     */
    public HumanoidArm getMainArm() { return HumanoidArm.RIGHT; }

    public void stopUsingItem() { usedHand = null; useItemRemaining = 0; }
    public boolean isUsingItem() { return usedHand != null; }
    public InteractionHand getUsedItemHand() { return usedHand == null ? InteractionHand.MAIN_HAND : usedHand; }
}
