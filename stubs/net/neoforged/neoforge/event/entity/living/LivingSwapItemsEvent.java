// Stand-in for NeoForge's LivingSwapItemsEvent: posted before items are swapped; cancelling stops the swap; not the real class.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class LivingSwapItemsEvent extends LivingEvent implements ICancellableEvent {
    protected LivingSwapItemsEvent(LivingEntity entity) { super(entity); }

    /** The main hand / offhand swap (the F key by default). */
    public static class Hands extends LivingSwapItemsEvent {
        private ItemStack toMainHand, toOffHand;

        public Hands(LivingEntity entity, ItemStack toMainHand, ItemStack toOffHand) {
            super(entity); this.toMainHand = toMainHand; this.toOffHand = toOffHand;
        }
    }
}
