/*
 * An orbital shell that, on its first hit, creates a MortarFieldEntity on the ground beneath the
 * impact instead of a normal blast. OrbitalFieldSettings supply the field's kind, radius, effect
 * duration and lifetime. configureField stores the settings and passes only the direct damage to
 * the parent's configure, with zeros for the other arguments. The settings are saved under one tag
 * and reapplied on load only when that tag is present.
 */
package com.example.sbwhelldiver.entity

import com.atsuishio.superbwarfare.entity.projectile.SmallCannonShellEntity
import com.example.sbwhelldiver.config.OrbitalFieldSettings
import com.example.sbwhelldiver.init.ModSounds
import net.minecraft.nbt.CompoundTag
import net.minecraft.server.level.ServerLevel
import net.minecraft.sounds.SoundSource
import net.minecraft.world.entity.EntityType
import net.minecraft.world.level.ClipContext
import net.minecraft.world.level.Level
import net.minecraft.world.phys.BlockHitResult
import net.minecraft.world.phys.EntityHitResult
import net.minecraft.world.phys.HitResult
import net.minecraft.world.phys.Vec3

/** Orbital shell that spawns a mortar field on the ground below its impact point. */
class OrbitalFieldShellEntity(type: EntityType<out SmallCannonShellEntity>, level: Level) :
    OrbitalPrecisionShellEntity(type, level) {
    var fieldSettings = OrbitalFieldSettings()
        private set

    init { configureField(fieldSettings) }

    fun configureField(settings: OrbitalFieldSettings) {
        fieldSettings = settings
        configure(settings.direct, 0f, 0.0, 0f)
    }

    override fun crushProjectile(velocity: Vec3) = Unit

    override fun explodeStratagem(at: Vec3) {
        val server = level() as? ServerLevel ?: return
        // The parent's exploded flag means only the first call spawns a field.
        if (exploded) return
        exploded = true
        // This casts a ray from 0.15 above the impact down 64 blocks against block collision
        // shapes, ignoring fluids, so a mid-air hit still drops the field onto the surface below.
        val block = server.clip(ClipContext(at.add(0.0, 0.15, 0.0), at.add(0.0, -64.0, 0.0),
            ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this))
        // If no block lies within those 64 blocks, the field is placed at the impact point itself.
        val fieldPosition = if (block.type == HitResult.Type.BLOCK) block.location else at
        val settings = fieldSettings
        MortarFieldEntity.create(server, fieldPosition, settings.kind, settings.radius, false,
            settings.effectTicks, settings.lifetime, settings.kind == MortarFieldEntity.Kind.EMS)
        if (settings.kind == MortarFieldEntity.Kind.SMOKE) {
            // The smoke sound plays at the impact point, not at the field position, at volume 4.
            server.playSound(null, at.x, at.y, at.z,
                ModSounds.EVENTS.getValue("sfx_eagle_smoke_impact").get(), SoundSource.HOSTILE, 4f, 1f)
        }
    }

    /**
     * Entity and block hits both produce the same field and remove the shell.
     */
    override fun afterHitEntity(result: EntityHitResult) { explodeStratagem(result.location); discard() }
    override fun afterHitBlock(result: BlockHitResult) { explodeStratagem(result.location); discard() }
    override fun addAdditionalSaveData(tag: CompoundTag) { super.addAdditionalSaveData(tag); tag.put("OrbitalField", fieldSettings.save()) }
    override fun readAdditionalSaveData(tag: CompoundTag) {
        super.readAdditionalSaveData(tag)
        // Without the tag, the defaults set in init stay in effect.
        if (tag.contains("OrbitalField")) configureField(OrbitalFieldSettings.load(tag.getCompound("OrbitalField")))
    }
}
