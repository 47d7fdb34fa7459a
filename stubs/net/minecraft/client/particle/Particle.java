// Stand-in for the client class of the same name: holds plain state, renders and plays nothing; not the real class.
package net.minecraft.client.particle;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LightTexture;
public abstract class Particle {
    protected final ClientLevel level;
    protected double x, y, z, xo, yo, zo, xd, yd, zd;
    protected int age, lifetime = 20;
    protected float gravity, friction = 0.98f, alpha = 1f, rCol = 1f, gCol = 1f, bCol = 1f, roll, oRoll;
    protected boolean hasPhysics = true;
    protected float quadSize = 0.2f;
    private boolean removed;
    protected Particle(ClientLevel level, double x, double y, double z) {
        this.level = level; this.x = xo = x; this.y = yo = y; this.z = zo = z;
    }
    public void tick() {
        xo = x; yo = y; zo = z;
        if (age++ >= lifetime) { remove(); return; }
        yd -= 0.04 * gravity;
        // Moves by the full velocity without block collision even when hasPhysics is set, unlike
        // Minecraft's particle, which collides through move.
        x += xd; y += yd; z += zd;
        xd *= friction; yd *= friction; zd *= friction;
    }
    public abstract void render(VertexConsumer buffer, Camera camera, float partialTick);
    public abstract ParticleRenderType getRenderType();
    /**
     * Always full brightness in this stub; Minecraft's particle reads the level's light at its
     * position.
     */
    protected int getLightColor(float partialTick) { return LightTexture.pack(15, 15); }
    public void setColor(float r, float g, float b) { rCol = r; gCol = g; bCol = b; }
    protected void setAlpha(float a) { alpha = a; }
    public net.minecraft.world.phys.Vec3 getPos() { return new net.minecraft.world.phys.Vec3(x, y, z); }
    public Particle scale(float s) { quadSize *= s; return this; }
    public void setLifetime(int l) { lifetime = l; }
    public int getLifetime() { return lifetime; }
    public void remove() { removed = true; }
    public boolean isAlive() { return !removed; }
}
