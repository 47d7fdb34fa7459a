// Stand-in for Minecraft's Player: inventory and menus held plainly; not the real class.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    public static final EntityType<Player> TYPE = EntityType.Builder.<Player>of((t, l) -> null, net.minecraft.world.entity.MobCategory.MISC).sized(0.6f, 1.8f).eyeHeight(1.62f).build("player");

    private final Inventory inventory = new Inventory(this);
    public final InventoryMenu inventoryMenu;
    public AbstractContainerMenu containerMenu;

    protected Player(Level level) {
        super(TYPE, level);
        inventoryMenu = new InventoryMenu(this);
        containerMenu = inventoryMenu;
    }

    /** The host posts the player tick events around each player tick. */
    @Override public void tick() {
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.tick.PlayerTickEvent.Pre(this));
        super.tick();
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.tick.PlayerTickEvent.Post(this));
    }
    public Inventory getInventory() { return inventory; }

    /** The hands are the inventory's selected hotbar slot and its offhand slot, as on the host. */
    @Override public ItemStack getItemBySlot(net.minecraft.world.entity.EquipmentSlot slot) {
        return switch (slot) { case MAINHAND -> inventory.getSelected(); case OFFHAND -> inventory.offhand.get(0); default -> super.getItemBySlot(slot); };
    }
    @Override public void setItemSlot(net.minecraft.world.entity.EquipmentSlot slot, ItemStack stack) {
        switch (slot) { case MAINHAND -> inventory.setItem(inventory.selected, stack); case OFFHAND -> inventory.offhand.set(0, stack); default -> super.setItemSlot(slot, stack); }
    }

    /** Drops the stack at the player's feet as an item entity added to the level. */
    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        if (stack.isEmpty()) return null;
        ItemEntity e = new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), stack.copyAndClear());
        level().addFreshEntity(e);
        return e;
    }
}
