// Stand-in for Minecraft's EntityDataAccessor: an id plus a serializer; not the real record.
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer) {
    public int getId() { return id; }
}
