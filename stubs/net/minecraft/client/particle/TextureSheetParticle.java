// Stand-in for the client class of the same name: holds plain state, renders and plays nothing; not the real class.
package net.minecraft.client.particle;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
public abstract class TextureSheetParticle extends Particle {
    protected TextureAtlasSprite sprite;
    protected float quadSize = 0.2f;
    public int renderedFrames, lastLight;
    protected TextureSheetParticle(ClientLevel level, double x, double y, double z) { super(level, x, y, z); }
    protected void setSprite(TextureAtlasSprite sprite) { this.sprite = sprite; }
    @Override public void render(VertexConsumer buffer, Camera camera, float partialTick) { renderedFrames++; lastLight = getLightColor(partialTick); }
}
