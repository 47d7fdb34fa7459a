/*
 * The mod's sound events, registered under the names the code looks up in EVENTS: supply pickup,
 * eagle smoke impact, the Pelican cannon layers and flight cues, the FRV engine loops and the FRV
 * gun reload cues of the reload timeline.
 */
package com.example.sbwhelldiver.init

import net.minecraft.core.registries.Registries
import net.minecraft.resources.ResourceLocation
import net.minecraft.sounds.SoundEvent
import net.neoforged.neoforge.registries.DeferredHolder
import net.neoforged.neoforge.registries.DeferredRegister

object ModSounds {
    val REGISTRY: DeferredRegister<SoundEvent> = DeferredRegister.create(Registries.SOUND_EVENT, "sbw_helldiver")

    private val NAMES = listOf(
        "sfx_supply_pickup", "sfx_eagle_smoke_impact",
        "c4_draw", "c4_stow", "c4_reload", "c4_trigger", "c4_throw", "c4_attach",
        "pelican_cannon_fire", "pelican_cannon_discharge", "pelican_cannon_tail", "pelican_arrive", "pelican_depart",
        "frv_engine", "frv_road_low", "frv_road_mid", "frv_road_high", "frv_road_peak",
    ) + (0..8).map { "frv_rev_load_$it" } + (0..8).map { "frv_rev_coast_$it" } +
        listOf("frv_gun_cover_open", "frv_gun_mag_out", "frv_gun_mag_in", "frv_gun_cover_close", "frv_gun_bolt")

    val EVENTS: Map<String, DeferredHolder<SoundEvent, SoundEvent>> = NAMES.associateWith { name ->
        REGISTRY.register(name) { id: ResourceLocation -> SoundEvent.createVariableRangeEvent(id) }
    }
}
