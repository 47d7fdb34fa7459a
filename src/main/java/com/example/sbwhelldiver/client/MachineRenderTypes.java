/*
 * Builds and caches cutout, no-cull entity render types keyed by texture: one family for the
 * terminal display and one for the sample machine block entity. The class extends RenderType only
 * to reach its protected create method and shard constants. Each accessor goes through a memoized
 * function, so one texture location yields the same RenderType instance on repeated calls.
 */
package com.example.sbwhelldiver.client;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.function.Function;

import net.minecraft.Util;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

final class MachineRenderTypes extends RenderType {
    /**
     * Util.memoize caches one RenderType per ResourceLocation, so lookups reuse it rather than
     * building a new one per call.
     */
    private static final Function<ResourceLocation, RenderType> DISPLAY =
            Util.memoize(location -> cutout("sbw_tactical_terminal_display", location, false));
    private static final Function<ResourceLocation, RenderType> BLOCK_ENTITY =
            Util.memoize(location -> cutout("sbw_sample_machine", location, true));

    private MachineRenderTypes() {
        // Private and not called within the class; it exists because RenderType has no no-argument
        // constructor to inherit.
        super("unused", DefaultVertexFormat.NEW_ENTITY, VertexFormat.Mode.QUADS, 256, false, false, () -> {}, () -> {});
    }

    private static RenderType cutout(String name, ResourceLocation location, boolean outline) {
        // The outline flag also picks the buffer size, 1536 for the block-entity family and 256
        // for the display family, and is passed on to createCompositeState.
        return create(
                name,
                DefaultVertexFormat.NEW_ENTITY,
                VertexFormat.Mode.QUADS,
                outline ? 1536 : 256,
                false,
                false,
                RenderType.CompositeState.builder()
                        .setShaderState(RENDERTYPE_ENTITY_CUTOUT_NO_CULL_SHADER)
                        .setTextureState(new RenderStateShard.TextureStateShard(location, false, false))
                        .setCullState(NO_CULL)
                        .setLightmapState(LIGHTMAP)
                        .setOverlayState(OVERLAY)
                        .createCompositeState(outline)
        );
    }

    static RenderType display(ResourceLocation location) {
        return DISPLAY.apply(location);
    }

    static RenderType blockEntity(ResourceLocation location) {
        return BLOCK_ENTITY.apply(location);
    }
}
