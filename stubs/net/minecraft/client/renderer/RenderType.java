// Stand-in for the client/render class of the same name: records state, renders nothing; not the real class.
package net.minecraft.client.renderer;
import com.mojang.blaze3d.vertex.VertexFormat;
import net.minecraft.resources.ResourceLocation;
import java.util.*;
public abstract class RenderType extends RenderStateShard {
    public final VertexFormat format; public final VertexFormat.Mode mode; public final int bufferSize; public ResourceLocation texture; public CompositeState state;
    /**
     * The crumbling and sort flags and the setup and clear actions are all dropped here.
     */
    public RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean crumbling, boolean sort, Runnable setup, Runnable clear) {
        super(name, setup, clear); this.format = format; this.mode = mode; this.bufferSize = bufferSize; }
    public String name() { return name; }
    private static final Map<String, RenderType> CACHE = new HashMap<>();
    /**
     * Both factory types share one shape here, with a 256 buffer size and a null composite state,
     * unlike the game's, which carry their own shader, texture, lightmap and overlay states.
     */
    static RenderType simple(String name, ResourceLocation tex) { return CACHE.computeIfAbsent(name + ":" + tex, k -> { RenderType t = new RenderType(name, com.mojang.blaze3d.vertex.DefaultVertexFormat.NEW_ENTITY, VertexFormat.Mode.QUADS, 256, false, true, () -> {}, () -> {}) {}; t.texture = tex; return t; }); }
    public static RenderType entityTranslucentEmissive(ResourceLocation t) { return simple("entity_translucent_emissive", t); }
    public static RenderType entityCutoutNoCull(ResourceLocation t) { return simple("entity_cutout_no_cull", t); }
    protected static RenderType create(String name, VertexFormat f, VertexFormat.Mode m, int size, boolean crumbling, boolean sort, CompositeState state) {
        RenderType t = new RenderType(name, f, m, size, crumbling, sort, () -> {}, () -> {}) {}; t.state = state; t.texture = state.texture; return t; }
    public static final class CompositeState { public ResourceLocation texture; public boolean outline; public final List<RenderStateShard> shards = new ArrayList<>();
        public static Builder builder() { return new Builder(); }
        public static final class Builder { final CompositeState s = new CompositeState();
            Builder add(RenderStateShard r) { s.shards.add(r); return this; }
            public Builder setShaderState(RenderStateShard r) { return add(r); }
            public Builder setTextureState(RenderStateShard r) { if (r instanceof TextureStateShard t) s.texture = t.texture; return add(r); }
            public Builder setCullState(RenderStateShard r) { return add(r); }
            public Builder setLightmapState(RenderStateShard r) { return add(r); }
            public Builder setOverlayState(RenderStateShard r) { return add(r); }
            public CompositeState createCompositeState(boolean outline) { s.outline = outline; return s; } } }
}
