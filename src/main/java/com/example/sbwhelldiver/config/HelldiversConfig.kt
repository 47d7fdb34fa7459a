/*
 * Common settings of the mod. The @Mod class registers SPEC; values read before the file loads
 * give their defaults.
 */
package com.example.sbwhelldiver.config

import net.neoforged.neoforge.common.ModConfigSpec

object HelldiversConfig {
    private val builder = ModConfigSpec.Builder()

    private val GROUND_FIRE_CLEARS_COVER: ModConfigSpec.BooleanValue = builder
        .comment("Ground fire burns away grass and other cover tagged sbw_helldiver:ground_fire_clearable")
        .define("groundFireClearsCover", true)

    val SPEC: ModConfigSpec = builder.build()

    fun groundFireClearsCover(): Boolean = GROUND_FIRE_CLEARS_COVER.get()
}
