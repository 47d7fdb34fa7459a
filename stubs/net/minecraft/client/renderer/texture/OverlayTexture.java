// Stand-in for the client/render class of the same name: records state, renders nothing; not the real class.
package net.minecraft.client.renderer.texture;
public class OverlayTexture { public static final int NO_OVERLAY = 10 << 16; public static int pack(int u, int v) { return u | v << 16; } }
