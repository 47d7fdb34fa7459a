/*
 * Settings of one orbital airburst shell: its own direct and blast damage with inner and outer
 * blast radius, and the bomblets it releases: how many, how fast, and how wide the cone around
 * its flight axis is. Saved with the shell so a reloaded shell bursts the same way.
 */
package com.example.sbwhelldiver.config

import net.minecraft.nbt.CompoundTag

data class AirburstSettings(
    val direct: Float = 40f,
    val blast: Float = 30f,
    val inner: Double = 1.5,
    val outer: Float = 4f,
    val children: Int = 12,
    val childSpeed: Double = 0.9,
    val spreadDegrees: Double = 35.0,
) {
    fun save() = CompoundTag().apply {
        putFloat("Direct", direct); putFloat("Blast", blast)
        putDouble("Inner", inner); putFloat("Outer", outer)
        putInt("Children", children); putDouble("ChildSpeed", childSpeed)
        putDouble("Spread", spreadDegrees)
    }

    companion object {
        /** Missing keys keep their defaults; counts and sizes are floored at zero. */
        fun load(tag: CompoundTag): AirburstSettings {
            val d = AirburstSettings()
            return AirburstSettings(
                if (tag.contains("Direct")) tag.getFloat("Direct") else d.direct,
                if (tag.contains("Blast")) tag.getFloat("Blast") else d.blast,
                (if (tag.contains("Inner")) tag.getDouble("Inner") else d.inner).coerceAtLeast(0.0),
                (if (tag.contains("Outer")) tag.getFloat("Outer") else d.outer).coerceAtLeast(0f),
                (if (tag.contains("Children")) tag.getInt("Children") else d.children).coerceAtLeast(0),
                if (tag.contains("ChildSpeed")) tag.getDouble("ChildSpeed") else d.childSpeed,
                if (tag.contains("Spread")) tag.getDouble("Spread") else d.spreadDegrees,
            )
        }
    }
}
