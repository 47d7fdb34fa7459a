// Stand-in for Minecraft's Blocks: the few vanilla blocks the stand-ins need; not the real class.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

public final class Blocks {
    public static final Block AIR = new Block(BlockBehaviour.Properties.of().air());
    public static final Block STONE = new Block(BlockBehaviour.Properties.of().strength(1.5f, 6f));
    public static final Block WATER = new Block(BlockBehaviour.Properties.of().noCollission().replaceable().liquid());

    private Blocks() {}
}
