/*
 * Drives Pelican sounds and exhaust smoke from the client tick. Each tick first prunes a weak map
 * of per-aircraft state, stopping cues for aircraft no longer in the current level. It then walks
 * the renderable entities, creating state lazily, recording each aircraft's position and starting
 * each cue at most once. Smoke detail comes from camera distance, and trails use the previous
 * tick's position. Each FlightSound polls its aircraft on every sound tick, so it stays bound to
 * it once handed to the sound manager.
 */
package com.example.sbwhelldiver.client

import com.example.sbwhelldiver.entity.PelicanDeliveryEntity
import com.example.sbwhelldiver.init.ModSounds
import java.util.WeakHashMap
import net.minecraft.client.Minecraft
import net.minecraft.client.ParticleStatus
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance
import net.minecraft.core.particles.ParticleTypes
import net.minecraft.sounds.SoundSource
import net.minecraft.util.Mth
import net.minecraft.util.RandomSource
import net.minecraft.world.phys.Vec3
import net.neoforged.api.distmarker.Dist
import net.neoforged.bus.api.SubscribeEvent
import net.neoforged.fml.common.EventBusSubscriber
import net.neoforged.neoforge.client.event.ClientTickEvent

/**
 * Client-side audio and flight exhaust for the Pelican.
 *
 * Each aircraft gets an arrival cue while it closes in and a departure cue when it leaves; both
 * sound instances follow the aircraft. Exhaust smoke is emitted only inside the flight-culling
 * range, every other tick unless the aircraft is near and particles are set to all.
 */
@EventBusSubscriber(modid = "sbw_helldiver", value = [Dist.CLIENT])
object PelicanDeliveryEffects {
    /**
     * Weak keys let an entry go once nothing else references the aircraft; the prune in tick also
     * drops removed ones.
     */
    private val flights = WeakHashMap<PelicanDeliveryEntity, FlightEffects>()

    private class FlightEffects {
        var arrival: FlightSound? = null
        var departure: FlightSound? = null
        // Null the first time an aircraft is seen, so its first smoke pass has no travel.
        var lastPosition: Vec3? = null
    }

    @SubscribeEvent
    fun tick(event: ClientTickEvent.Post) {
        val minecraft = Minecraft.getInstance()
        val level = minecraft.level
        val soundManager = minecraft.soundManager

        // Runs before the null-level check, so a null level also counts as a mismatch and stops
        // both cues. Removed aircraft in the same level are dropped without stopping, leaving
        // FlightSound.tick to stop or drift.
        flights.entries.removeIf { (aircraft, effects) ->
            if (aircraft.level() != level) {
                effects.arrival?.let(soundManager::stop)
                effects.departure?.let(soundManager::stop)
            }
            aircraft.isRemoved || aircraft.level() != level
        }
        // While paused, no cues start, no smoke is made and lastPosition is not updated.
        if (level == null || minecraft.isPaused) return

        val cameraPosition = minecraft.gameRenderer.mainCamera.position
        for (aircraft in level.entitiesForRendering()) {
            if (aircraft !is PelicanDeliveryEntity) continue
            val effects = flights.getOrPut(aircraft) { FlightEffects() }
            val position = aircraft.position()
            val previous = effects.lastPosition
            effects.lastPosition = position
            val distance = position.distanceToSqr(cameraPosition)
            val age = level.gameTime - aircraft.flightStart
            val nearCue = 63L
            // Example: with flightStart 1000 and hoverStart 1200, the arrival cue can start on any
            // tick from 1063 to 1199, but only once.
            if (effects.arrival == null && !aircraft.departing &&
                age >= nearCue &&
                level.gameTime < aircraft.hoverStart
            ) {
                FlightSound(aircraft, "pelican_arrive", 0.355f, false).also {
                    soundManager.play(it)
                    effects.arrival = it
                }
            }
            // Only the first 21 ticks after departureStart qualify, so an aircraft first seen
            // later gets no departure cue.
            if (effects.departure == null && aircraft.departing &&
                level.gameTime - aircraft.departureStart in 0..20
            ) {
                FlightSound(aircraft, "pelican_depart", 0.708f, true).also {
                    soundManager.play(it)
                    effects.departure = it
                }
            }
            // Squared distances skip a square root: smoke appears within 144 blocks and is
            // detailed within 72.
            if (distance <= 144.0 * 144.0) {
                emitSmoke(minecraft, aircraft, previous, position, distance <= 72.0 * 72.0)
            }
        }
    }

    /**
     * Exhaust plumes at the vents sampled from the model. Puffs inherit part of the airframe's
     * travel since the last tick.
     */
    private fun emitSmoke(
        minecraft: Minecraft,
        aircraft: PelicanDeliveryEntity,
        previous: Vec3?,
        position: Vec3,
        near: Boolean
    ) {
        val setting = minecraft.options.particles().get()
        if (setting == ParticleStatus.MINIMAL) return
        val detailed = near && setting == ParticleStatus.ALL
        // Non-detailed smoke runs on even tickCount only, halving its rate.
        if (!detailed && aircraft.tickCount % 2 != 0) return

        // The factor converts degrees to radians; angles are negated before rotating the vent
        // vectors.
        val yaw = -aircraft.getYRot() * Mth.DEG_TO_RAD
        val pitch = -aircraft.flightPitch(0f) * Mth.DEG_TO_RAD
        val roll = -aircraft.flightRoll(0f) * Mth.DEG_TO_RAD
        // A move of 6 blocks or more, or no previous position, counts as no travel.
        val travel = previous?.let { position.subtract(it) }?.takeIf { it.lengthSqr() < 6.0 * 6.0 } ?: Vec3.ZERO
        val random = aircraft.level().random
        // Two puffs per vent only when detailed and moving more than 1 block per tick.
        val puffsPerVent = if (detailed && travel.lengthSqr() > 1.0) 2 else 1

        for ((socketModel, ventModel) in MachineMesh.pelicanExhausts(aircraft.engineTilt(0f))) {
            // Model offsets turn 180 degrees about Y, then roll, pitch and yaw in that order;
            // another order places the vents elsewhere.
            val socket = socketModel.yRot(Mth.PI).zRot(roll).xRot(pitch).yRot(yaw)
            val vent = ventModel.yRot(Mth.PI).zRot(roll).xRot(pitch).yRot(yaw)
            repeat(puffsPerVent) { slot ->
                val jitter = Vec3(random.nextDouble() - 0.5, 0.0, random.nextDouble() - 0.5)
                // Slot 1 of 2 sits half a tick's travel behind slot 0 to fill the gap. Puffs start
                // 1.55 to 1.85 vent lengths out, with up to 0.2 of sideways jitter.
                val ventPosition = position.add(socket)
                    .subtract(travel.scale(slot.toDouble() / puffsPerVent.toDouble()))
                    .add(vent.scale(1.55 + random.nextDouble() * 0.30))
                    .add(jitter.scale(0.40))
                // Speed is 0.24 to 0.37 times the vent vector, plus 7% of the travel and some
                // jitter.
                val velocity = vent.scale(0.24 + random.nextDouble() * 0.13)
                    .add(travel.scale(0.07))
                    .add(jitter.scale(0.18))
                // The result is nullable, so styling applies only when a particle was made.
                minecraft.particleEngine.createParticle(
                    ParticleTypes.CLOUD, ventPosition.x, ventPosition.y, ventPosition.z,
                    velocity.x, velocity.y, velocity.z
                )?.let { puff ->
                    val shade = 0.66f + random.nextFloat() * 0.16f
                    puff.setColor(shade, shade, shade)
                    puff.scale(1.70f + random.nextFloat() * 0.55f)
                    // Lifetime is 18 to 28 ticks.
                    puff.setLifetime(18 + random.nextInt(11))
                }
            }
        }
    }

    /**
     * A sound that follows its aircraft and stops when the aircraft leaves the world. A departure
     * cue keeps moving after the aircraft is removed; an arrival cue fades out once it departs.
     */
    private class FlightSound(
        private val aircraft: PelicanDeliveryEntity,
        cue: String,
        private val initialVolume: Float,
        private val departingCue: Boolean
    ) : AbstractTickableSoundInstance(ModSounds.EVENTS.getValue(cue).get(), SoundSource.NEUTRAL, RandomSource.create()) {
        /** Smoothed per-tick movement, used to keep a departure cue moving after removal. */
        private var lastStep = Vec3.ZERO

        /**
         * Starting at the aircraft keeps the first tick's movement delta measured from its real
         * position.
         */
        init {
            volume = initialVolume
            pitch = 1.0f
            x = aircraft.x
            y = aircraft.y
            z = aircraft.z
        }

        override fun tick() {
            val level = Minecraft.getInstance().level
            // An arrival cue stops as soon as its aircraft is removed; a departure cue stops only
            // on a level change or a null level.
            if (level == null || aircraft.level() != level || (aircraft.isRemoved && !departingCue)) {
                stop()
                return
            }
            if (aircraft.isRemoved) {
                // Aircraft removed: keep drifting along the last movement.
                x += lastStep.x
                y += lastStep.y
                z += lastStep.z
            } else {
                val moved = aircraft.position().subtract(x, y, z)
                // Moves lastStep 40% toward this tick's delta: from zero with steady 1-block
                // moves, it becomes 0.4, then 0.64.
                lastStep = lastStep.lerp(moved, 0.4)
                x = aircraft.x
                y = aircraft.y
                z = aircraft.z
            }
            if (!departingCue && aircraft.departing) {
                // Linear fade over 60 ticks: at 30 ticks volume is half of initialVolume, and the
                // cue stops at full fade.
                val fade = ((level.gameTime - aircraft.departureStart) / 60.0f).coerceIn(0f, 1f)
                volume = initialVolume * (1f - fade)
                if (fade == 1f) stop()
            }
        }
    }
}
