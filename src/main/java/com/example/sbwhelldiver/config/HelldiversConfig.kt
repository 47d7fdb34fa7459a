/*
 * Common settings of the mod. Each value gives its default until it is set.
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
