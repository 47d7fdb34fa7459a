// Stand-in for the client/render class of the same name: records state, renders nothing; not the real class.
package net.minecraft.client.renderer.texture;
public class TextureAtlasSprite { public final String name; public TextureAtlasSprite(String n) { name = n; }
    public float getV0() { return 0f; } }
