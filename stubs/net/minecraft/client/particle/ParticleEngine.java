// Stand-in for the client class of the same name: holds plain state, renders and plays nothing; not the real class.
package net.minecraft.client.particle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
public class ParticleEngine {
    /** The providers registered for each particle type. */
    public static final Map<ParticleType<?>, ParticleProvider<?>> PROVIDERS = new HashMap<>();
    public final List<Particle> particles = new ArrayList<>();
    public net.minecraft.client.multiplayer.ClientLevel level;
    public void add(Particle particle) { particles.add(particle); }
    /** Makes and adds a particle from the type's provider, else a plain moving one; null with no level. */
    @SuppressWarnings("unchecked")
    public Particle createParticle(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
        if (level == null) return null;
        var provider = (ParticleProvider<ParticleOptions>) PROVIDERS.get(options.getType());
        Particle p = provider != null ? provider.createParticle(options, level, x, y, z, xd, yd, zd) : new Particle(level, x, y, z) {
            { this.xd = xd; this.yd = yd; this.zd = zd; }
            @Override public void render(com.mojang.blaze3d.vertex.VertexConsumer buffer, net.minecraft.client.Camera camera, float partialTick) {}
            @Override public ParticleRenderType getRenderType() { return null; }
        };
        add(p);
        return p;
    }
    public void tick() { particles.forEach(Particle::tick); particles.removeIf(p -> !p.isAlive()); }
}
