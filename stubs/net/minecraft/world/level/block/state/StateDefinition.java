// Stand-in for Minecraft's StateDefinition: the properties of a block, each starting at its first value; not the real class.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * Builds only one state per block, with each property at its first possible value, unlike
 * Minecraft, which builds every combination.
 */
public class StateDefinition<O, S> {
    private final BlockState any;

    private StateDefinition(BlockState any) { this.any = any; }
    @SuppressWarnings("unchecked") public S any() { return (S) any; }

    public static class Builder<O, S> {
        private final Block owner;
        private final Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();

        public Builder(Block owner) { this.owner = owner; }
        public Builder<O, S> add(Property<?>... properties) {
            for (Property<?> p : properties) values.put(p, p.getPossibleValues().get(0));
            return this;
        }
        public StateDefinition<O, S> create() { return new StateDefinition<>(new BlockState(owner, Map.copyOf(values))); }
    }
}
