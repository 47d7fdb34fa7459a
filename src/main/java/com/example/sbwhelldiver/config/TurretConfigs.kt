/*
 * Per-turret settings, one config section per turret id. A setting a turret does not use is null.
 */
package com.example.sbwhelldiver.config

import net.neoforged.neoforge.common.ModConfigSpec

class TurretConfig(val innerRadius: ModConfigSpec.DoubleValue?)

object TurretConfigs {
    private val builder = ModConfigSpec.Builder()

    private val configs = mapOf(
        "mortar_sentry" to TurretConfig(
            builder.push("mortar_sentry")
                .comment("Radius of full blast damage around a mortar shell's impact")
                .defineInRange("innerRadius", 3.0, 0.0, 16.0)
                .also { builder.pop() }
        )
    )

    val SPEC: ModConfigSpec = builder.build()

    operator fun get(id: String): TurretConfig = configs[id] ?: error("Unknown turret $id")
}
