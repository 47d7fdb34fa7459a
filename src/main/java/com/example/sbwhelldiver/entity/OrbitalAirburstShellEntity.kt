/*
 * An orbital shell falls with zero gravity to a configured burst height and bursts once, either
 * there or on an earlier hit. The burst runs the parent explosion and releases bomblet children
 * along directions from OrbitalAirburstPattern. tick shortens the final step so the shell stops at
 * burstY instead of passing it, and projectileMove then triggers the burst. The split and emitted
 * fields prevent repeat bursts. They are saved together with settings, marker, height and axis, so
 * a reloaded shell keeps its progress. Each child that enters the world is reported to the marker
 * entity, if that entity can be found.
 */
package com.example.sbwhelldiver.entity

import com.atsuishio.superbwarfare.entity.projectile.SmallCannonShellEntity
import com.atsuishio.superbwarfare.tools.ParticleTool
import com.example.sbwhelldiver.config.AirburstSettings
import com.example.sbwhelldiver.init.ModEntities
import com.example.sbwhelldiver.stratagem.OrbitalAirburstPattern
import net.minecraft.nbt.CompoundTag
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.entity.EntityType
import net.minecraft.world.level.Level
import net.minecraft.world.phys.BlockHitResult
import net.minecraft.world.phys.EntityHitResult
import net.minecraft.world.phys.Vec3
import java.util.UUID

class OrbitalAirburstShellEntity(type: EntityType<out SmallCannonShellEntity>, level: Level) :
    SentryCannonShellEntity(type, level) {
    private var settings = AirburstSettings()
    private var markerId: UUID? = null
    /**
     * With negative infinity, y <= burstY never holds, so no height burst happens until configure
     * supplies a real height.
     */
    private var burstY = Double.NEGATIVE_INFINITY
    private var split = false
    private var emitted = 0
    private var axis = Vec3(0.0, -1.0, 0.0)

    /**
     * Default settings apply until a caller or readAdditionalSaveData configures the shell.
     */
    init { configure(AirburstSettings(), null, Double.NEGATIVE_INFINITY, axis) }

    override fun getInnerBlastRadius() = settings.inner
    override fun getExplosionParticleType() = ParticleTool.ParticleType.SMALL

    fun configure(settings: AirburstSettings, marker: UUID?, height: Double, direction: Vec3) {
        this.settings = settings; markerId = marker; burstY = height
        axis = direction.normalize(); setDamage(settings.direct); setExplosionDamage(settings.blast)
        setExplosionRadius(settings.outer); customGravity = 0f
    }

    override fun crushProjectile(velocity: Vec3) = Unit

    override fun tick() {
        val v = deltaMovement
        if (!level().isClientSide && !split && v.y < 0 && y + v.y <= burstY) {
            // For example, with y = 100, burstY = 90 and v.y = −15, the scale is 10/15 ≈ 0.667, so
            // the step lands exactly on 90. The clamp to [0, 1] means the step is never lengthened
            // or reversed, and the horizontal motion shrinks by the same factor.
            deltaMovement = v.scale(((y - burstY) / -v.y).coerceIn(0.0, 1.0))
        }
        super.tick()
    }

    override fun projectileMove(level: Level) {
        super.projectileMove(level)
        // The 1e-6 tolerance absorbs floating-point error left by the shortened step.
        if (!level.isClientSide && !split && !isRemoved && y <= burstY + 1.0e-6) {
            explodeStratagem(position()); discard()
        }
    }

    override fun explodeStratagem(at: Vec3) {
        // Client copies never burst, and split prevents a second burst on the server.
        val server = level() as? ServerLevel ?: return
        if (split) return
        split = true
        super.explodeStratagem(at)
        // The seed comes from the shell's own UUID, so the same shell always yields the same
        // pattern.
        val directions = OrbitalAirburstPattern.directions(axis, settings, uuid.mostSignificantBits xor uuid.leastSignificantBits)
        // The loop resumes from emitted. The directions list must hold at least settings.children
        // entries, and the loop stops early if a child cannot be created.
        while (emitted < settings.children) {
            val child = (ModEntities.ORBITAL_AIRBURST_BOMBLET.get().create(server) ?: break)
                .also {
                    val direction = directions[emitted]
                    it.configure(settings)
                    it.owner = owner
                    it.setPos(at)
                    it.shoot(direction.x, direction.y, direction.z, settings.childSpeed.toFloat(), 0f)
                }
            if (server.addFreshEntity(child)) {
                (markerId?.let(server::getEntity) as? StratagemMarker)?.trackAirburst(child)
            }
            // This counts up even when addFreshEntity rejects the child, so a rejected child is
            // not retried.
            emitted++
        }
    }

    override fun afterHitEntity(result: EntityHitResult) {
        explodeStratagem(result.location); discard()
    }

    override fun afterHitBlock(result: BlockHitResult) {
        explodeStratagem(result.location); discard()
    }

    override fun addAdditionalSaveData(tag: CompoundTag) {
        super.addAdditionalSaveData(tag)
        tag.put("AirburstSettings", settings.save()); markerId?.let { tag.putUUID("AirburstMarker", it) }
        tag.putDouble("BurstY", burstY); tag.putBoolean("Split", split); tag.putInt("Emitted", emitted)
        tag.putDouble("AxisX", axis.x); tag.putDouble("AxisY", axis.y); tag.putDouble("AxisZ", axis.z)
    }

    override fun readAdditionalSaveData(tag: CompoundTag) {
        super.readAdditionalSaveData(tag)
        configure(
            AirburstSettings.load(tag.getCompound("AirburstSettings")),
            if (tag.hasUUID("AirburstMarker")) tag.getUUID("AirburstMarker") else null,
            tag.getDouble("BurstY"), Vec3(tag.getDouble("AxisX"), tag.getDouble("AxisY"), tag.getDouble("AxisZ")),
        )
        // These fields are restored after configure, which leaves them untouched. emitted is
        // clamped to 0..children so the resume loop stays within the directions list.
        split = tag.getBoolean("Split"); emitted = tag.getInt("Emitted").coerceIn(0, settings.children)
    }
}
