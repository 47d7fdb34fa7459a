/*
 * Renders one client-side blast particle of three kinds, ember, dust or smoke, each with its own
 * drag, gravity, sprite frame, colour ramp and opacity. Particles come either from Provider, whose
 * construction stores its sprite set in the companion, or from emit, which does nothing until some
 * Provider has stored one. Each tick first waits out the start delay, then moves, grows and rolls.
 * Each frame builds alpha from fade-in and fade-out curves, and the optional flash lighting tints
 * the colour and raises block light.
 */
package com.example.sbwhelldiver.client

import com.mojang.blaze3d.vertex.VertexConsumer
import net.minecraft.client.Camera
import net.minecraft.client.Minecraft
import net.minecraft.client.multiplayer.ClientLevel
import net.minecraft.client.particle.ParticleProvider
import net.minecraft.client.particle.ParticleRenderType
import net.minecraft.client.particle.SpriteSet
import net.minecraft.client.particle.TextureSheetParticle
import net.minecraft.client.renderer.LightTexture
import net.minecraft.core.particles.SimpleParticleType
import net.minecraft.util.Mth
import net.minecraft.world.phys.Vec3
import kotlin.math.pow
import kotlin.math.roundToInt

class BlastParticle private constructor(
    level: ClientLevel,
    at: Vec3,
    velocity: Vec3,
    private val kind: Kind,
    size: Float,
    private val growth: Float,
    duration: Int,
    private var delay: Int,
    rotation: Float,
    sprites: SpriteSet,
    private val lighting: HellbombBlastVisual.Lighting? = null,
    private val initialDensity: Float = 0f,
) : TextureSheetParticle(level, at.x, at.y, at.z) {
    /**
     * Blend of white and warm flash light, set in render before super.render, which reads it
     * through getLightColor in the same frame; zero means no light boost.
     */
    private var illumination = 0f

    init {
        xd = velocity.x
        yd = velocity.y
        zd = velocity.z
        hasPhysics = false
        friction = when (kind) {
            Kind.EMBER -> .945f
            Kind.DUST -> .91f
            Kind.SMOKE -> .938f
        }
        gravity = when (kind) {
            Kind.EMBER -> .15f
            Kind.DUST -> 0f
            Kind.SMOKE -> 0f
        }
        lifetime = duration
        quadSize = size
        roll = rotation
        oRoll = rotation
        // With a max of 1, index 1 picks the set's last sprite for glowing kinds and index 0 its
        // first for the others.
        setSprite(sprites.get(if (kind.glowSprite) 1 else 0, 1))
    }

    override fun tick() {
        // While delayed the particle neither ages nor moves, so its lifetime counts from the end
        // of the delay; render also skips it until then.
        if (delay > 0) {
            delay--
            return
        }
        super.tick()
        quadSize += growth
        oRoll = roll
        // oRoll keeps the previous angle so rendering can interpolate; only the non-glow kinds,
        // dust and smoke, roll.
        if (!kind.glowSprite) roll += .012f
    }

    override fun render(buffer: VertexConsumer, camera: Camera, partial: Float) {
        if (delay > 0) return
        val age = age + partial
        val progress = (age / lifetime).coerceIn(0f, 1f)
        val intro = when (kind) {
            Kind.EMBER -> 1f
            // Dust fades in over 4 ticks; smoke starts at initialDensity and reaches full over 9
            // ticks, e.g. initialDensity 0.4 at age 4.5 gives 0.7.
            Kind.DUST -> (age / 4f).coerceIn(0f, 1f)
            Kind.SMOKE -> Mth.lerp((age / 9f).coerceIn(0f, 1f), initialDensity, 1f)
        }
        val fade = when (kind) {
            Kind.EMBER -> (1f - progress).pow(1.2f)
            // Dust stays fully opaque until 36% of its life and smoke until 51%, then both ease
            // out; e.g. smoke at progress 0.755 gives 0.5^1.25, about 0.42.
            Kind.DUST -> ((1f - progress) / .64f).coerceIn(0f, 1f).pow(1.25f)
            Kind.SMOKE -> ((1f - progress) / .49f).coerceIn(0f, 1f).pow(1.25f)
        }
        setAlpha(kind.opacity * intro * fade)
        var whiteLight = 0f
        var warmLight = 0f
        // Lit kinds are drawn full-bright, so the flash only affects dust and smoke, with falloff
        // taken at the interpolated position.
        if (lighting != null && !kind.lit) {
            val flashAge = lighting.age(level.gameTime, partial)
            val white = lighting.white(flashAge)
            val warm = lighting.warm(flashAge)
            if (white > 0f || warm > 0f) {
                val falloff = lighting.falloff(
                    Mth.lerp(partial.toDouble(), xo, x),
                    Mth.lerp(partial.toDouble(), yo, y),
                    Mth.lerp(partial.toDouble(), zo, z),
                )
                whiteLight = white * falloff
                warmLight = warm * falloff
            }
        }
        // White light pulls the blend toward 1, e.g. white 0.5 and warm 0.2 give 0.6.
        illumination = Mth.lerp(whiteLight, warmLight, 1f)
        // Shifts 16, 8 and 0 select red, green and blue; the fire colour is (1, 0.64, 0.34) and
        // the flash colour (1, 0.98, 0.91).
        setColor(
            renderChannel(progress, whiteLight, warmLight, 16, 1f, 1f),
            renderChannel(progress, whiteLight, warmLight, 8, .64f, .98f),
            renderChannel(progress, whiteLight, warmLight, 0, .34f, .91f),
        )
        super.render(buffer, camera, partial)
    }

    override fun getLightColor(partial: Float): Int {
        if (kind.lit) return LightTexture.FULL_BRIGHT
        val light = super.getLightColor(partial)
        // Without flash the world light stays; otherwise block light moves toward 15, e.g. block 3
        // at illumination 0.5 becomes 9, and sky light is kept.
        if (illumination <= 0f) return light
        val block = Mth.lerp(illumination, LightTexture.block(light).toFloat(), 15f).roundToInt()
        return LightTexture.pack(block, LightTexture.sky(light))
    }

    override fun getRenderType() = ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT

    /**
     * Takes one 8-bit channel of the hot and cool colours and fades from hot to cool over life;
     * warm light then blends toward the fire value and white light toward the flash value.
     */
    private fun renderChannel(progress: Float, whiteLight: Float, warmLight: Float, shift: Int, fire: Float, flashIntensity: Float): Float {
        val hot = kind.hot shr shift and 255
        val cool = kind.cool shr shift and 255
        val base = Mth.lerp(progress, hot.toFloat(), cool.toFloat()) / 255f
        return Mth.lerp(whiteLight, Mth.lerp(warmLight, base, fire), flashIntensity)
    }

    class Provider(private val sprites: SpriteSet) : ParticleProvider<SimpleParticleType> {
        init {
            registeredSprites = sprites
        }
        /**
         * Particles made through this provider are always smoke of size 2 growing 0.15 per tick
         * for 24 ticks, with no delay, rotation or flash lighting.
         */
        override fun createParticle(
            type: SimpleParticleType, level: ClientLevel, x: Double, y: Double, z: Double,
            vx: Double, vy: Double, vz: Double,
        ) = BlastParticle(level, Vec3(x, y, z), Vec3(vx, vy, vz), Kind.SMOKE, 2f, .15f, 24, 0, 0f, sprites)
    }

    enum class Kind(val glowSprite: Boolean, val lit: Boolean, val hot: Int, val cool: Int, val opacity: Float) {
        EMBER(true, true, 0xfff2b4, 0xff4911, 1f),
        DUST(false, false, 0xa99680, 0x706354, .64f),
        SMOKE(false, false, 0x635047, 0x342e2d, .95f),
    }

    companion object {
        /**
         * Sprite set of the most recently constructed Provider; null until one exists.
         */
        private var registeredSprites: SpriteSet? = null

        fun emit(
            level: ClientLevel, kind: Kind, at: Vec3, velocity: Vec3, size: Float, growth: Float,
            duration: Int, delay: Int, rotation: Float,
            lighting: HellbombBlastVisual.Lighting, initialDensity: Float,
        ) {
            // With no sprites stored yet, the particle is dropped without error.
            val sprites = registeredSprites ?: return
            Minecraft.getInstance().particleEngine.add(BlastParticle(
                level, at, velocity, kind, size, growth, duration, delay, rotation, sprites,
                lighting, initialDensity,
            ))
        }
    }
}
