// Stand-in for Minecraft's Blocks: the few vanilla blocks the stand-ins need, in the block registry; not the real class.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Registers a few vanilla blocks as plain Block instances, so none has the behaviour of
 * Minecraft's own subclasses for air, water or plants.
 */
public final class Blocks {
    public static final Block AIR = register("air", BlockBehaviour.Properties.of().air());
    public static final Block STONE = register("stone", BlockBehaviour.Properties.of().strength(1.5f, 6f));
    public static final Block WATER = register("water", BlockBehaviour.Properties.of().noCollission().replaceable().liquid());
    public static final Block SHORT_GRASS = register("short_grass", plant());
    public static final Block FERN = register("fern", plant());
    public static final Block DANDELION = register("dandelion", plant());
    public static final Block POPPY = register("poppy", plant());

    private static BlockBehaviour.Properties plant() { return BlockBehaviour.Properties.of().noCollission().replaceable().instabreak(); }

    private static Block register(String name, BlockBehaviour.Properties properties) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(name), new Block(properties));
    }

    private Blocks() {}
}
