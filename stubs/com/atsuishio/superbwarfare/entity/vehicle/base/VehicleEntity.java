// Stand-in for Superb Warfare's VehicleEntity: an entity with numbered seats; each passenger takes the seat the index override names, else the first free one, and its seat is kept in its "SBWSeatIndex" data; not the real class.
package com.atsuishio.superbwarfare.entity.vehicle.base;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class VehicleEntity extends Entity {
    private final Map<Entity, Integer> seats = new HashMap<>();
    private Function<Entity, Integer> entityIndexOverride;

    protected VehicleEntity(EntityType<?> type, Level level) { super(type, level); }

    public int getMaxPassengers() { return 1; }
    public Function<Entity, Integer> getEntityIndexOverride() { return entityIndexOverride; }
    public void setEntityIndexOverride(Function<Entity, Integer> override) { entityIndexOverride = override; }
    public int getTagSeatIndex(Entity entity) { return entity.getPersistentData().getInt("SBWSeatIndex"); }
    public int getSeatIndex(Entity entity) { return seats.getOrDefault(entity, -1); }

    public Entity getNthEntity(int index) {
        for (var seat : seats.entrySet()) if (seat.getValue() == index) return seat.getKey();
        return null;
    }

    public float getYaw(float partialTick) { return Mth.lerp(partialTick, yRotO, getYRot()); }

    @Override protected boolean canAddPassenger(Entity passenger) { return getPassengers().size() < getMaxPassengers(); }

    @Override protected void addPassenger(Entity passenger) {
        super.addPassenger(passenger);
        int seat = entityIndexOverride != null ? entityIndexOverride.apply(passenger) : -1;
        if (seat < 0 || seat >= getMaxPassengers() || getNthEntity(seat) != null) {
            seat = 0;
            while (getNthEntity(seat) != null) seat++;
        }
        seats.put(passenger, seat);
        passenger.getPersistentData().putInt("SBWSeatIndex", seat);
    }

    @Override protected void removePassenger(Entity passenger) { super.removePassenger(passenger); seats.remove(passenger); }
}
