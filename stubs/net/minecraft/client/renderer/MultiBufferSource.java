// Stand-in for the client/render class of the same name: records state, renders nothing; not the real class.
package net.minecraft.client.renderer;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.*;
public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType type);
    /** Records every vertex drawn, per render type. */
    class BufferSource implements MultiBufferSource {
        public record Vertex(RenderType type, float x, float y, float z, int[] color, float[] uv, int overlay, int light, float[] normal) {}
        public final List<Vertex> vertices = new ArrayList<>();
        public int batchesEnded;
        public VertexConsumer getBuffer(RenderType type) { return new Recorder(type); }
        /**
         * Only counts calls here; the game's buffer source draws and clears what was buffered. The
         * typed overload below also just counts, whatever type it is given.
         */
        public void endBatch() { batchesEnded++; }
        public void endBatch(RenderType type) { batchesEnded++; }
        final class Recorder implements VertexConsumer {
            final RenderType type;
            Recorder(RenderType t) { type = t; }
            public VertexConsumer addVertex(float x, float y, float z) { vertices.add(new Vertex(type, x, y, z, new int[]{255, 255, 255, 255}, new float[2], 0, 0, new float[3])); return this; }
            Vertex lastV() { return vertices.get(vertices.size() - 1); }
            void set(int[] col, float[] u, Integer ov, Integer li, float[] n) { Vertex v = lastV();
                vertices.set(vertices.size() - 1, new Vertex(type, v.x(), v.y(), v.z(), col != null ? col : v.color(), u != null ? u : v.uv(), ov != null ? ov : v.overlay(), li != null ? li : v.light(), n != null ? n : v.normal())); }
            public VertexConsumer setColor(int r, int g, int b, int a) { set(new int[]{r, g, b, a}, null, null, null, null); return this; }
            public VertexConsumer setUv(float u, float v) { set(null, new float[]{u, v}, null, null, null); return this; }
            public VertexConsumer setUv1(int u, int v) { set(null, null, u | v << 16, null, null); return this; }
            public VertexConsumer setUv2(int u, int v) { set(null, null, null, u | v << 16, null); return this; }
            public VertexConsumer setNormal(float x, float y, float z) { set(null, null, null, null, new float[]{x, y, z}); return this; }
        }
    }
}
