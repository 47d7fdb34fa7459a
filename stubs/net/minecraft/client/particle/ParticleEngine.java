// Stand-in for the client class of the same name: holds plain state, renders and plays nothing; not the real class.
package net.minecraft.client.particle;
import java.util.ArrayList;
import java.util.List;
public class ParticleEngine {
    public final List<Particle> particles = new ArrayList<>();
    public void add(Particle particle) { particles.add(particle); }
    public void tick() { particles.forEach(Particle::tick); particles.removeIf(p -> !p.isAlive()); }
}
