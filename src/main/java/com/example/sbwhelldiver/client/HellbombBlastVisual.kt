/*
 * Client side of a hellbomb blast: play emits the ember, dust and smoke particles around the blast
 * centre, all lit by one Lighting. Lighting gives a white flash that is gone after 6 ticks, a warm
 * fire glow fading over 60 ticks, and a linear falloff to zero at its radius.
 */
package com.example.sbwhelldiver.client

import net.minecraft.client.multiplayer.ClientLevel
import net.minecraft.world.phys.Vec3

object HellbombBlastVisual {
    class Lighting(private val center: Vec3, private val start: Long, private val radius: Double) {
        /** Ticks since the blast. */
        fun age(gameTime: Long, partial: Float) = (gameTime - start) + partial

        fun white(age: Float) = if (age < 0f) 0f else (1f - age / 6f).coerceIn(0f, 1f)

        fun warm(age: Float) = if (age < 0f) 0f else 0.8f * (1f - age / 60f).coerceIn(0f, 1f)

        fun falloff(x: Double, y: Double, z: Double) =
            (1.0 - center.distanceTo(Vec3(x, y, z)) / radius).coerceIn(0.0, 1.0).toFloat()
    }

    fun play(level: ClientLevel, center: Vec3) {
        val lighting = Lighting(center, level.gameTime, 48.0)
        val random = level.random
        fun direction(up: Double) = Vec3(random.nextDouble() - 0.5, random.nextDouble() * up, random.nextDouble() - 0.5).normalize()
        repeat(40) {
            BlastParticle.emit(level, BlastParticle.Kind.EMBER, center, direction(1.0).scale(0.8 + random.nextDouble()),
                0.3f, 0f, 30 + random.nextInt(20), 0, 0f, lighting, 0f)
        }
        repeat(24) {
            BlastParticle.emit(level, BlastParticle.Kind.DUST, center, direction(0.3).scale(0.6), 3f, 0.1f,
                50 + random.nextInt(20), random.nextInt(4), random.nextFloat() * 6.28f, lighting, 0f)
        }
        repeat(32) {
            BlastParticle.emit(level, BlastParticle.Kind.SMOKE, center.add(0.0, 2.0, 0.0), direction(1.0).scale(0.4), 4f, 0.15f,
                80 + random.nextInt(40), 2 + random.nextInt(6), random.nextFloat() * 6.28f, lighting, 0.4f)
        }
    }
}
