// Stand-in for TaCZ's GunReloadEvent: posted on the game bus when a gun starts reloading, cancellable; not the real class.
package com.tacz.guns.api.event.common;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;
import net.neoforged.fml.LogicalSide;

public class GunReloadEvent extends Event implements ICancellableEvent {
    private final LivingEntity entity;
    private final ItemStack gunItemStack;
    private final LogicalSide side;

    public GunReloadEvent(LivingEntity entity, ItemStack gunItemStack, LogicalSide side) { this.entity = entity; this.gunItemStack = gunItemStack; this.side = side; }
    public LivingEntity getEntity() { return entity; }
    public LogicalSide getLogicalSide() { return side; }
}
