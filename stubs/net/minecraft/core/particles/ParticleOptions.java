// Stand-in for Minecraft's ParticleOptions: what a particle spawn carries; not the real interface.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}
