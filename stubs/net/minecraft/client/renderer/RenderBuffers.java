// Stand-in for the client/render class of the same name: records state, renders nothing; not the real class.
package net.minecraft.client.renderer;
public class RenderBuffers { private final MultiBufferSource.BufferSource source = new MultiBufferSource.BufferSource(); public MultiBufferSource.BufferSource bufferSource() { return source; } }
