// Stand-in for the client class of the same name: holds plain state, renders and plays nothing; not the real class.
package net.minecraft.client.particle;
import java.util.ArrayList;
import java.util.List;
public class ParticleEngine {
    public final List<Particle> particles = new ArrayList<>();
    public net.minecraft.client.multiplayer.ClientLevel level;
    public void add(Particle particle) { particles.add(particle); }
    /** Makes and adds a plain moving particle of the given options; null with no level. */
    public Particle createParticle(net.minecraft.core.particles.ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
        if (level == null) return null;
        Particle p = new Particle(level, x, y, z) {
            { this.xd = xd; this.yd = yd; this.zd = zd; }
            @Override public void render(com.mojang.blaze3d.vertex.VertexConsumer buffer, net.minecraft.client.Camera camera, float partialTick) {}
            @Override public ParticleRenderType getRenderType() { return null; }
        };
        add(p);
        return p;
    }
    public void tick() { particles.forEach(Particle::tick); particles.removeIf(p -> !p.isAlive()); }
}
