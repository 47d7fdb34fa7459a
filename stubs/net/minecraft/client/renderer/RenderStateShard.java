// Stand-in for the client/render class of the same name: records state, renders nothing; not the real class.
package net.minecraft.client.renderer;
import net.minecraft.resources.ResourceLocation;
public abstract class RenderStateShard {
    protected final String name;
    /**
     * Setup and clear actions are dropped here, so nothing ever runs them; the game keeps both and
     * runs them around each draw.
     */
    public RenderStateShard(String name, Runnable setup, Runnable clear) { this.name = name; }
    public String toString() { return name; }
    public static class ShaderStateShard extends RenderStateShard { public ShaderStateShard(String n) { super(n, () -> {}, () -> {}); } }
    public static class TextureStateShard extends RenderStateShard { public final ResourceLocation texture;
        public TextureStateShard(ResourceLocation t, boolean blur, boolean mipmap) { super("texture", () -> {}, () -> {}); texture = t; } }
    public static class CullStateShard extends RenderStateShard { public CullStateShard(String n) { super(n, () -> {}, () -> {}); } }
    protected static final ShaderStateShard RENDERTYPE_ENTITY_CUTOUT_NO_CULL_SHADER = new ShaderStateShard("entity_cutout_no_cull");
    protected static final CullStateShard NO_CULL = new CullStateShard("no_cull");
    protected static final RenderStateShard LIGHTMAP = new CullStateShard("lightmap"), OVERLAY = new CullStateShard("overlay");
}
