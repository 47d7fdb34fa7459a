// Stand-in for Minecraft's BlockPlaceContext: where and by whom a block is placed; not the real class.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

public record BlockPlaceContext(Level level, BlockPos clickedPos, Direction horizontalDirection) {
    public Level getLevel() { return level; }
    public BlockPos getClickedPos() { return clickedPos; }
    public Direction getHorizontalDirection() { return horizontalDirection; }
}
