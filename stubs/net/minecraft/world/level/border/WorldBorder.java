// Stand-in for Minecraft's WorldBorder: a square centred on 0,0; not the real class.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.AABB;

/**
 * A square of side size around 0,0, since the centre cannot move here.
 */
public class WorldBorder {
    private double size = 5.9999968E7;

    public void setSize(double size) { this.size = size; }
    public double getSize() { return size; }
    public boolean isWithinBounds(double x, double z) { return Math.abs(x) < size / 2 && Math.abs(z) < size / 2; }
    public boolean isWithinBounds(BlockPos p) { return isWithinBounds(p.getX() + 0.5, p.getZ() + 0.5); }
    public boolean isWithinBounds(AABB b) { return b.maxX > -size / 2 && b.minX < size / 2 && b.maxZ > -size / 2 && b.minZ < size / 2; }
}
