// Stand-in for Minecraft's Block: a block kind with one default state and a plain tag set; not the real class.
package net.minecraft.world.level.block;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class Block extends BlockBehaviour implements ItemLike {
    private final BlockState defaultState;
    /** Stands in for data-pack tags: the tags this block belongs to. */
    public final Set<TagKey<Block>> tags = new HashSet<>();

    public Block(BlockBehaviour.Properties properties) { super(properties); defaultState = new BlockState(this); }

    public final BlockState defaultBlockState() { return defaultState; }
    @Override public Item asItem() { return Items.AIR; }
    @Override public String toString() { var id = BuiltInRegistries.BLOCK.getKey(this); return "Block{" + (id != null ? id : getClass().getSimpleName()) + "}"; }
}
