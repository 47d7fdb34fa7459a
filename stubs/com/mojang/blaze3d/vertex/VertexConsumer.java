// Stand-in for the client/render class of the same name: records state, renders nothing; not the real class.
package com.mojang.blaze3d.vertex;
import org.joml.Vector3f;
public interface VertexConsumer {
    VertexConsumer addVertex(float x, float y, float z);
    VertexConsumer setColor(int r, int g, int b, int a);
    VertexConsumer setUv(float u, float v);
    VertexConsumer setUv1(int u, int v);
    VertexConsumer setUv2(int u, int v);
    VertexConsumer setNormal(float x, float y, float z);
    default VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) { Vector3f v = pose.pose().transformPosition(x, y, z, new Vector3f()); return addVertex(v.x, v.y, v.z); }
    default VertexConsumer setColor(float r, float g, float b, float a) { return setColor((int) (r * 255), (int) (g * 255), (int) (b * 255), (int) (a * 255)); }
    default VertexConsumer setColor(int argb) { return setColor(argb >> 16 & 255, argb >> 8 & 255, argb & 255, argb >>> 24); }
    default VertexConsumer setOverlay(int o) { return setUv1(o & 0xffff, o >> 16 & 0xffff); }
    default VertexConsumer setLight(int l) { return setUv2(l & 0xffff, l >> 16 & 0xffff); }
    default VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z) { Vector3f n = pose.normal().transform(new Vector3f(x, y, z)).normalize(); return setNormal(n.x, n.y, n.z); }
}
