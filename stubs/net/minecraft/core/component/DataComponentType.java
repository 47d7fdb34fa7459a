// Stand-in for Minecraft's DataComponentType: a typed key for item stack data; not the real interface.
package net.minecraft.core.component;

public final class DataComponentType<T> {
    private final String name;

    public DataComponentType(String name) { this.name = name; }
    public static <T> Builder<T> builder() { return new Builder<>(); }
    @Override public String toString() { return "DataComponentType[" + name + "]"; }

    public static class Builder<T> {
        public Builder<T> persistent(Object codec) { return this; }
        public Builder<T> networkSynchronized(Object streamCodec) { return this; }
        public DataComponentType<T> build() { return new DataComponentType<>("custom"); }
    }
}
