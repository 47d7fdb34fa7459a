/*
 * The blast particle type, drawn on the client by BlastParticle.Provider.
 */
package com.example.sbwhelldiver.init

import net.minecraft.core.particles.ParticleType
import net.minecraft.core.particles.SimpleParticleType
import net.minecraft.core.registries.Registries
import net.neoforged.neoforge.registries.DeferredHolder
import net.neoforged.neoforge.registries.DeferredRegister

object ModParticles {
    val REGISTRY: DeferredRegister<ParticleType<*>> = DeferredRegister.create(Registries.PARTICLE_TYPE, "sbw_helldiver")

    /**
     * The `false` argument is the override-limiter flag, so blast particles obey the client's
     * particle setting instead of always being spawned.
     */
    val BLAST: DeferredHolder<ParticleType<*>, SimpleParticleType> = REGISTRY.register("blast") { -> SimpleParticleType(false) }
}
