// Stand-in for Minecraft's AABB: an immutable axis-aligned box; not the real class.
package net.minecraft.world.phys;

import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

/**
 * An immutable box whose constructor orders each corner pair, so the minimum of every axis is at
 * most the maximum.
 */
public class AABB {
    public final double minX, minY, minZ, maxX, maxY, maxZ;

    public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
        minX = Math.min(x1, x2); minY = Math.min(y1, y2); minZ = Math.min(z1, z2);
        maxX = Math.max(x1, x2); maxY = Math.max(y1, y2); maxZ = Math.max(z1, z2);
    }
    public AABB(Vec3 a, Vec3 b) { this(a.x, a.y, a.z, b.x, b.y, b.z); }
    public AABB(BlockPos p) { this(p.getX(), p.getY(), p.getZ(), p.getX() + 1, p.getY() + 1, p.getZ() + 1); }

    public static AABB ofSize(Vec3 c, double w, double h, double d) {
        return new AABB(c.x - w / 2, c.y - h / 2, c.z - d / 2, c.x + w / 2, c.y + h / 2, c.z + d / 2);
    }
    public AABB inflate(double x, double y, double z) { return new AABB(minX - x, minY - y, minZ - z, maxX + x, maxY + y, maxZ + z); }
    public double distanceToSqr(Vec3 p) {
        double dx = Math.max(Math.max(minX - p.x, p.x - maxX), 0), dy = Math.max(Math.max(minY - p.y, p.y - maxY), 0), dz = Math.max(Math.max(minZ - p.z, p.z - maxZ), 0);
        return dx * dx + dy * dy + dz * dz;
    }
    public AABB inflate(double v) { return inflate(v, v, v); }
    public AABB deflate(double v) { return inflate(-v); }
    public AABB deflate(double x, double y, double z) { return inflate(-x, -y, -z); }
    public AABB move(double x, double y, double z) { return new AABB(minX + x, minY + y, minZ + z, maxX + x, maxY + y, maxZ + z); }
    public AABB move(Vec3 v) { return move(v.x, v.y, v.z); }
    public AABB expandTowards(Vec3 v) { return expandTowards(v.x, v.y, v.z); }
    public AABB expandTowards(double x, double y, double z) {
        return new AABB(minX + Math.min(0, x), minY + Math.min(0, y), minZ + Math.min(0, z),
            maxX + Math.max(0, x), maxY + Math.max(0, y), maxZ + Math.max(0, z));
    }
    public boolean intersects(AABB o) { return intersects(o.minX, o.minY, o.minZ, o.maxX, o.maxY, o.maxZ); }
    public boolean intersects(double x1, double y1, double z1, double x2, double y2, double z2) {
        return minX < x2 && maxX > x1 && minY < y2 && maxY > y1 && minZ < z2 && maxZ > z1;
    }
    public boolean contains(double x, double y, double z) { return x >= minX && x < maxX && y >= minY && y < maxY && z >= minZ && z < maxZ; }
    public boolean contains(Vec3 v) { return contains(v.x, v.y, v.z); }
    public Vec3 getCenter() { return new Vec3((minX + maxX) / 2, (minY + maxY) / 2, (minZ + maxZ) / 2); }
    public double getXsize() { return maxX - minX; }
    public double getYsize() { return maxY - minY; }
    public double getZsize() { return maxZ - minZ; }
    public double getSize() { return (getXsize() + getYsize() + getZsize()) / 3; }

    /**
     * A start inside the box gives the start point here, while Minecraft's clip gives an empty
     * result.
     */
    public Optional<Vec3> clip(Vec3 from, Vec3 to) { double[] r = slab(from, to); return r == null ? Optional.empty() : Optional.of(from.lerp(to, r[0])); }

    /** Nearest entry of the segment into any box (offset by pos), with the face crossed; null if none. */
    public static BlockHitResult clip(Iterable<AABB> boxes, Vec3 from, Vec3 to, BlockPos pos) {
        double best = Double.POSITIVE_INFINITY; int axis = -1; Vec3 d = to.subtract(from);
        for (AABB box : boxes) {
            double[] r = box.move(pos.getX(), pos.getY(), pos.getZ()).slab(from, to);
            // Boxes that hold the start are skipped, so a segment starting inside every box gives
            // null, and the result never says inside.
            if (r != null && r[1] >= 0 && r[0] < best) { best = r[0]; axis = (int) r[1]; }
        }
        if (axis < 0) return null;
        double s = axis == 0 ? d.x : axis == 1 ? d.y : d.z;
        Direction face = switch (axis) { case 0 -> s > 0 ? Direction.WEST : Direction.EAST; case 1 -> s > 0 ? Direction.DOWN : Direction.UP; default -> s > 0 ? Direction.NORTH : Direction.SOUTH; };
        return new BlockHitResult(from.lerp(to, best), face, pos, false);
    }

    /** {entry t in [0,1], axis of the entry face or -1 when the start is inside}, or null. */
    private double[] slab(Vec3 from, Vec3 to) {
        double t0 = 0, t1 = 1; int axis = -1;
        double[] s = {from.x, from.y, from.z}, d = {to.x - from.x, to.y - from.y, to.z - from.z};
        double[] lo = {minX, minY, minZ}, hi = {maxX, maxY, maxZ};
        for (int i = 0; i < 3; i++) {
            if (Math.abs(d[i]) < 1e-12) { if (s[i] < lo[i] || s[i] > hi[i]) return null; continue; }
            double a = (lo[i] - s[i]) / d[i], b = (hi[i] - s[i]) / d[i];
            if (Math.min(a, b) > t0) { t0 = Math.min(a, b); axis = i; }
            t1 = Math.min(t1, Math.max(a, b));
            if (t0 > t1) return null;
        }
        return new double[] {t0, axis};
    }
    @Override public String toString() { return "AABB[" + minX + ", " + minY + ", " + minZ + " -> " + maxX + ", " + maxY + ", " + maxZ + "]"; }
}
