// Stand-in for Minecraft's Direction: the six block faces; not the real enum.
package net.minecraft.core;

public enum Direction {
    DOWN(0, -1, 0, Axis.Y), UP(0, 1, 0, Axis.Y), NORTH(0, 0, -1, Axis.Z), SOUTH(0, 0, 1, Axis.Z),
    WEST(-1, 0, 0, Axis.X), EAST(1, 0, 0, Axis.X);

    public enum Axis { X, Y, Z }

    private final int dx, dy, dz;
    private final Axis axis;

    Direction(int dx, int dy, int dz, Axis axis) { this.dx = dx; this.dy = dy; this.dz = dz; this.axis = axis; }
    public int getStepX() { return dx; }
    public int getStepY() { return dy; }
    public int getStepZ() { return dz; }
    public int get3DDataValue() { return ordinal(); }
    /**
     * A negative value wraps here, so -1 gives EAST; the game takes the absolute remainder, so -1
     * gives UP.
     */
    public static Direction from3DDataValue(int v) { return values()[Math.floorMod(v, 6)]; }
    public Axis getAxis() { return axis; }
    public Vec3i getNormal() { return new Vec3i(dx, dy, dz); }
    public Direction getOpposite() { return switch (this) { case DOWN -> UP; case UP -> DOWN; case NORTH -> SOUTH; case SOUTH -> NORTH; case WEST -> EAST; case EAST -> WEST; }; }
    /**
     * UP and DOWN come back unchanged here; the game throws for them.
     */
    public Direction getClockWise() { return switch (this) { case NORTH -> EAST; case EAST -> SOUTH; case SOUTH -> WEST; case WEST -> NORTH; default -> this; }; }
    public Direction getCounterClockWise() { return getClockWise().getOpposite(); }
    private static final Direction[] HORIZONTAL = { SOUTH, WEST, NORTH, EAST };
    public int get2DDataValue() { return java.util.Arrays.asList(HORIZONTAL).indexOf(this); }
    public static Direction from2DDataValue(int v) { return HORIZONTAL[Math.floorMod(v, 4)]; }
    public float toYRot() { return (get2DDataValue() & 3) * 90f; }
    public static Direction getNearest(double x, double y, double z) {
        Direction best = NORTH; double bd = Double.NEGATIVE_INFINITY;
        for (Direction d : values()) { double v = x * d.dx + y * d.dy + z * d.dz; if (v > bd) { bd = v; best = d; } }
        return best;
    }
}
