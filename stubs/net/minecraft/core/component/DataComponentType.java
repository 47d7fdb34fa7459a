// Stand-in for Minecraft's DataComponentType: a typed key for item stack data; not the real interface.
package net.minecraft.core.component;

public final class DataComponentType<T> {
    private final String name;

    public DataComponentType(String name) { this.name = name; }
    public static <T> Builder<T> builder() { return new Builder<>(); }
    @Override public String toString() { return "DataComponentType[" + name + "]"; }

    public static class Builder<T> {
        public DataComponentType<T> build() { return new DataComponentType<>("custom"); }
    }
}
