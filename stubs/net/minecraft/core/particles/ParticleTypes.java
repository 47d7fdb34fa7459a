// Stand-in for Minecraft's ParticleTypes: the vanilla particles the mod spawns; not the real class.
package net.minecraft.core.particles;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class ParticleTypes {
    public static final SimpleParticleType CLOUD = register("cloud");
    public static final SimpleParticleType SMOKE = register("smoke");
    public static final SimpleParticleType EXPLOSION = register("explosion");

    private ParticleTypes() {}
    private static SimpleParticleType register(String name) {
        // All get overrideLimiter false; Minecraft gives explosion true.
        return Registry.register(BuiltInRegistries.PARTICLE_TYPE, ResourceLocation.withDefaultNamespace(name), new SimpleParticleType(false));
    }
}
