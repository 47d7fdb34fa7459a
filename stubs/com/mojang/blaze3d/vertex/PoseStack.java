// Stand-in for the client/render class of the same name: records state, renders nothing; not the real class.
package com.mojang.blaze3d.vertex;
import java.util.ArrayDeque;
import org.joml.*;
public class PoseStack {
    public static final class Pose { final Matrix4f pose; final Matrix3f normal;
        Pose(Matrix4f p, Matrix3f n) { pose = p; normal = n; }
        public Matrix4f pose() { return pose; } public Matrix3f normal() { return normal; } }
    private final ArrayDeque<Pose> stack = new ArrayDeque<>();
    public PoseStack() { stack.push(new Pose(new Matrix4f(), new Matrix3f())); }
    public void pushPose() { Pose p = last(); stack.push(new Pose(new Matrix4f(p.pose), new Matrix3f(p.normal))); }
    public void popPose() { if (stack.size() <= 1) throw new IllegalStateException("pose stack underflow"); stack.pop(); }
    public Pose last() { return stack.peek(); }
    public boolean clear() { return stack.size() == 1; }
    public void translate(double x, double y, double z) { translate((float) x, (float) y, (float) z); }
    public void translate(float x, float y, float z) { last().pose.translate(x, y, z); }
    /**
     * A uniform negative scale leaves the normal matrix unchanged in this stub, while Minecraft's
     * PoseStack flips the normal's signs.
     */
    public void scale(float x, float y, float z) { last().pose.scale(x, y, z); if (x != y || y != z) last().normal.scale(1f / x, 1f / y, 1f / z); }
    public void mulPose(Quaternionf q) { last().pose.rotate(q); last().normal.rotate(q); }
}
