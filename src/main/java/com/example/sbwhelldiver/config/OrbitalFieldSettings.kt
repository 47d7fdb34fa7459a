/*
 * Settings of one orbital field shell: its direct damage and the MortarFieldEntity it leaves,
 * with the field's kind, radius, effect duration and lifetime in ticks.
 */
package com.example.sbwhelldiver.config

import com.example.sbwhelldiver.entity.MortarFieldEntity
import net.minecraft.nbt.CompoundTag

data class OrbitalFieldSettings(
    val direct: Float = 20f,
    val kind: MortarFieldEntity.Kind = MortarFieldEntity.Kind.SMOKE,
    val radius: Double = 6.0,
    val effectTicks: Int = 100,
    val lifetime: Int = 600,
) {
    fun save() = CompoundTag().apply {
        putFloat("Direct", direct); putString("Kind", kind.name)
        putDouble("Radius", radius); putInt("EffectTicks", effectTicks); putInt("Lifetime", lifetime)
    }

    companion object {
        /** Missing keys and unknown kinds keep their defaults. */
        fun load(tag: CompoundTag): OrbitalFieldSettings {
            val d = OrbitalFieldSettings()
            return OrbitalFieldSettings(
                if (tag.contains("Direct")) tag.getFloat("Direct") else d.direct,
                MortarFieldEntity.Kind.entries.firstOrNull { it.name == tag.getString("Kind") } ?: d.kind,
                if (tag.contains("Radius")) tag.getDouble("Radius") else d.radius,
                if (tag.contains("EffectTicks")) tag.getInt("EffectTicks") else d.effectTicks,
                if (tag.contains("Lifetime")) tag.getInt("Lifetime") else d.lifetime,
            )
        }
    }
}
