/*
 * Client-side engine audio for FRV vehicles: on each client tick the object drops the mixes of
 * vehicles that are removed, wrecked, in another level or over 72 blocks from the camera. For
 * every nearby vehicle with a driver, or with sound still fading, it updates an EngineMix that
 * tracks speed, gear, rpm and throttle load. The mix then sets a volume and pitch for each cue.
 * These cover one idle loop, four road loops crossfaded by speed, and two ramps of rev samples for
 * load and coasting. The tick starts, retargets or restarts one EngineLoop per cue, and each loop
 * follows its vehicle and eases toward its targets on its own.
 */
package com.example.sbwhelldiver.client

import com.example.sbwhelldiver.entity.FrvEntity
import com.example.sbwhelldiver.init.ModSounds
import net.minecraft.client.Minecraft
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance
import net.minecraft.sounds.SoundSource
import net.minecraft.util.Mth
import net.minecraft.util.RandomSource
import net.minecraft.world.phys.Vec3
import net.neoforged.api.distmarker.Dist
import net.neoforged.bus.api.SubscribeEvent
import net.neoforged.fml.common.EventBusSubscriber
import net.neoforged.neoforge.client.event.ClientTickEvent
import kotlin.math.abs

@EventBusSubscriber(modid = "sbw_helldiver", value = [Dist.CLIENT])
object FrvEngineSounds {
    private val engines = HashMap<FrvEntity, EngineMix>()
    private val roadCues = arrayOf(
        "frv_road_low",
        "frv_road_mid",
        "frv_road_high",
        "frv_road_peak",
    )
    /**
     * Each range is where road cue i fades into cue i+1; between ranges only one road cue plays,
     * and from 93.93 upward only the peak cue plays.
     */
    private val roadBlends = arrayOf(
        0.0f..25.0f,
        41.243f..59.003f,
        70.068f..93.930f,
    )
    private class DriveRamp(name: String, val frequencies: FloatArray) {
        // Each frequency is the value at which its sample plays at pitch 1.0, so setRampLevels
        // pitches by frequency divided by that value.
        val cues = Array(frequencies.size) { "frv_rev_${name}_$it" }
    }

    private val acceleration = DriveRamp(
        "load",
        floatArrayOf(15.360f, 18.090f, 22.130f, 26.800f, 31.500f, 36.340f, 42.070f, 46.650f, 51.450f),
    )
    private val coasting = DriveRamp(
        "coast",
        floatArrayOf(14.840f, 17.730f, 20.310f, 24.730f, 28.670f, 34.190f, 39.540f, 45.030f, 51.840f),
    )
    /**
     * Index layout shared by layers, levels and pitches: 0 is the engine, 1 to 4 are road, 5 to 13
     * are load and 14 to 22 are coasting.
     */
    private val cues = arrayOf("frv_engine") + roadCues + acceleration.cues + coasting.cues
    private val loadStart = 1 + roadCues.size
    private val coastStart = loadStart + acceleration.cues.size
    private const val IDLE_RPM = 650.0f
    private const val AUDIO_DISTANCE = 72.0
    private const val AUDIBLE_LEVEL = 0.008f

    @SubscribeEvent
    fun tick(event: ClientTickEvent.Post) {
        val minecraft = Minecraft.getInstance()
        val level = minecraft.level
        val soundManager = minecraft.soundManager
        val listener = minecraft.gameRenderer.mainCamera.position
        // Every layer of a stale mix is stopped before it is dropped; this runs even when paused
        // or with no level, so leaving a world silences all engines.
        engines.entries.removeIf { (vehicle, mix) ->
            val stale = vehicle.isRemoved ||
                vehicle.isWreck() ||
                vehicle.level() != level ||
                vehicle.position().distanceToSqr(listener) > AUDIO_DISTANCE * AUDIO_DISTANCE
            if (stale) mix.layers.forEach { layer -> layer?.let(soundManager::stop) }
            stale
        }
        if (level == null || minecraft.isPaused) return

        // Re-check once a second whether the sound engine dropped any channel
        val validateChannels = level.gameTime % 20L == 0L
        for (entity in level.entitiesForRendering()) {
            if (entity !is FrvEntity ||
                entity.isWreck() ||
                entity.position().distanceToSqr(listener) > AUDIO_DISTANCE * AUDIO_DISTANCE
            ) continue
            // A vehicle counts as driven while it has a first passenger.
            val driving = entity.getNthEntity(0) != null
            val riding = minecraft.player?.vehicle === entity
            // Undriven vehicles get no new mix, but an existing mix keeps updating so its sounds
            // fade out instead of cutting off.
            if (!driving && engines[entity] == null) continue
            val mix = engines.getOrPut(entity) { EngineMix(entity.position()) }
            mix.update(entity, driving)
            mix.updateLevels(driving, riding, entity.onGround())
            val layers = mix.layers
            for (index in cues.indices) {
                val target = mix.levels[index]
                val layer = layers[index]
                // A missing, stopped or dropped layer is replaced, but only when its target is
                // audible; otherwise the slot stays null.
                if (layer == null ||
                    layer.isStopped ||
                    (validateChannels && !soundManager.isActive(layer))
                ) {
                    layer?.let(soundManager::stop)
                    layers[index] = if (target > AUDIBLE_LEVEL) {
                        EngineLoop(entity, cues[index], target, mix.pitches[index]).also(soundManager::play)
                    } else {
                        null
                    }
                } else {
                    layer.targetVolume = target
                    layer.targetPitch = mix.pitches[index]
                }
            }
            // The mix is forgotten once the driver is gone and every loop has faded and stopped
            // itself.
            if (!driving && mix.layers.all { it == null || it.isStopped }) engines.remove(entity)
        }
    }

    private fun fraction(value: Float, start: Float, end: Float) =
        ((value - start) / (end - start)).coerceIn(0.0f, 1.0f)
    /**
     * Smoothstep: 0 maps to 0, 0.5 to 0.5 and 1 to 1, flat at both ends, which softens crossfades.
     */
    private fun smooth(value: Float) = value * value * (3.0f - 2.0f * value)
    // Piecewise linear curve through the points (a, aValue), (b, bValue), (c, cValue), (d, dValue)
    private fun curve(
        value: Float,
        a: Float,
        b: Float,
        c: Float,
        d: Float,
        aValue: Float,
        bValue: Float,
        cValue: Float,
        dValue: Float,
    ) = when {
        // Values below a clamp to aValue and values past d clamp to dValue, since fraction clamps
        // to 0..1.
        value < b -> Mth.lerp(fraction(value, a, b), aValue, bValue)
        value < c -> Mth.lerp(fraction(value, b, c), bValue, cValue)
        else -> Mth.lerp(fraction(value, c, d), cValue, dValue)
    }

    private class EngineMix(position: Vec3) {
        var lastPosition = position
        var speed = 0.0f
        var rpm = IDLE_RPM
        var poweredTicks = 0
        var gear = 1
        var load = 0.0f
        val layers = arrayOfNulls<EngineLoop>(cues.size)
        val levels = FloatArray(cues.size)
        val pitches = FloatArray(cues.size) { 1.0f }

        fun update(entity: FrvEntity, driving: Boolean) {
            val distance = entity.position().subtract(lastPosition).horizontalDistance()
            lastPosition = entity.position()
            // Larger jumps are teleports and don't count as movement
            if (distance < 3.0) speed = Mth.lerp(0.25f, speed, (distance * 72.0).toFloat())
            poweredTicks = if (driving) poweredTicks + 1 else 0
            val upShift = when (gear) {
                1 -> 25.0f
                2 -> 35.0f
                3 -> 54.0f
                else -> Float.MAX_VALUE
            }
            val downShift = when (gear) {
                2 -> 19.0f
                3 -> 31.0f
                4 -> 49.0f
                else -> 0.0f
            }
            // Shift points overlap for hysteresis, so first gear shifts up at 25 but second only
            // drops back below 19. Only one shift happens per tick, and the gear stays between 1
            // and 4.
            if (speed >= upShift) gear++ else if (speed < downShift) gear--
            val throttle = entity.forwardInputDown() ||
                entity.backInputDown() ||
                abs(entity.power) > 0.07f
            // Load eases toward 1 under throttle with a driver, and it splits volume between the
            // load and coasting ramps.
            load = Mth.lerp(0.37f, load, if (driving && throttle) 1.0f else 0.0f)
            // Examples: second gear at speed 30 gives 2870, and fourth gear at 60 gives 2580.
            val geared = when (gear) {
                1 -> Mth.lerp(fraction(speed, 0.0f, 5.0f), 1850.0f, 2400.0f + 76.0f * speed)
                2 -> 800.0f + 69.0f * speed
                3 -> 350.0f + 60.0f * speed
                else -> -810.0f + 56.5f * speed
            }
            val target = when {
                !driving -> IDLE_RPM
                throttle -> geared
                else -> Mth.lerp(fraction(speed, 0.0f, 46.0f), IDLE_RPM, geared * 0.72f)
            }
            // Rpm falls faster than it rises, and its target is clamped to 650..5500.
            rpm = Mth.lerp(
                if (target < rpm) 0.36f else 0.28f,
                rpm,
                target.coerceIn(IDLE_RPM, 5500.0f),
            )
        }

        fun updateLevels(driving: Boolean, riding: Boolean, grounded: Boolean) {
            // Levels are cleared every tick, so any cue not set below goes silent.
            levels.fill(0.0f)
            pitches[0] = if (riding) 1.0f else 0.7937f
            if (driving) {
                val idle = if (riding) {
                    curve(rpm, 1367.0f, 2044.0f, 3035.0f, 4700.0f, 1.0f, 0.327f, 0.012f, 0.0f)
                } else {
                    curve(speed, 16.33f, 23.39f, 30.355f, 47.0f, 1.0f, 0.510f, 0.012f, 0.0f)
                }
                val idleGate = if (riding) 26.0f else 28.0f
                // Idle fades in over five powered ticks, from 26 to 31 ticks after mounting for
                // the rider.
                levels[0] = (if (riding) 0.158f else 0.355f) *
                    idle *
                    fraction(poweredTicks.toFloat(), idleGate, idleGate + 5.0f)
                // Idle rpm maps to 0 and 3982.412 maps to 0.9399; since rpm is capped at 5500, the
                // result stays near 0.955 at most.
                val normalized = if (rpm < 3982.412f) {
                    0.9399f * fraction(rpm, IDLE_RPM, 3982.412f)
                } else {
                    Mth.lerp(fraction(rpm, 3982.412f, 10000.0f), 0.9399f, 1.0f)
                }
                // The rev ramps fade in between 730 and 1950 rpm.
                val startup = smooth(fraction(rpm, 730.0f, 1950.0f))
                val baseLevel = if (riding) 0.240f else 0.400f
                setRampLevels(acceleration, loadStart, normalized, baseLevel * startup * load)
                setRampLevels(coasting, coastStart, normalized, baseLevel * startup * (1.0f - load))
            }
            if (grounded && speed > 1.0f) {
                val roadLevel = 0.200f * smooth(fraction(speed, 1.0f, 16.0f))
                var index = 0
                // At speed 30 the index stops at 1, where fraction is 0, so only the mid cue at
                // slot 2 sounds.
                while (index < roadBlends.size && speed >= roadBlends[index].endInclusive) index++
                if (index == roadBlends.size) {
                    levels[1 + index] = roadLevel
                } else {
                    val range = roadBlends[index]
                    val mix = smooth(fraction(speed, range.start, range.endInclusive))
                    levels[1 + index] = roadLevel * (1.0f - mix)
                    levels[2 + index] = roadLevel * mix
                }
            }
        }

        // Crossfades the two recorded samples around the current frequency and pitches both to match it
        private fun setRampLevels(
            ramp: DriveRamp,
            firstIndex: Int,
            normalized: Float,
            level: Float,
        ) {
            if (level <= AUDIBLE_LEVEL) return
            val frequencies = ramp.frequencies
            // At normalized 0.5, the load frequency is 33.405 and lower becomes 4. The mix is
            // about 0.34, with pitches about 1.060 and 0.919.
            val frequency = Mth.lerp(normalized, frequencies.first(), frequencies.last())
            var lower = 0
            // Stopping at lastIndex - 1 keeps lower + 1 inside the array.
            while (lower < frequencies.lastIndex - 1 && frequency >= frequencies[lower + 1]) {
                lower++
            }
            val mix = smooth(fraction(frequency, frequencies[lower], frequencies[lower + 1]))
            levels[firstIndex + lower] = level * (1.0f - mix)
            levels[firstIndex + lower + 1] = level * mix
            pitches[firstIndex + lower] = frequency / frequencies[lower]
            pitches[firstIndex + lower + 1] = frequency / frequencies[lower + 1]
        }
    }

    /**
     * The sound event is looked up by cue name, and each loop starts almost silent, easing to its
     * target volume.
     */
    private class EngineLoop(
        private val vehicle: FrvEntity,
        cue: String,
        var targetVolume: Float,
        var targetPitch: Float,
    ) : AbstractTickableSoundInstance(ModSounds.EVENTS.getValue(cue).get(), SoundSource.NEUTRAL, RandomSource.create()) {
        init {
            volume = 0.01f
            pitch = targetPitch
            looping = true
            delay = 0
            // Ticking once sets the position before the sound manager plays the loop.
            tick()
        }

        override fun tick() {
            if (vehicle.isRemoved) {
                stop()
                return
            }
            x = vehicle.x
            y = vehicle.y + 0.5
            z = vehicle.z
            volume = Mth.lerp(0.30f, volume, targetVolume)
            pitch = Mth.lerp(0.42f, pitch, targetPitch)
            // A loop stops itself once faded and muted, and the main tick then sees isStopped and
            // recreates it only if needed.
            if (volume < 0.007f && targetVolume < AUDIBLE_LEVEL) stop()
        }
    }
}
