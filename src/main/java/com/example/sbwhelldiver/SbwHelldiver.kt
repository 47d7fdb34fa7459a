/*
 * Entry point the host constructs. Registers the mod's configs, its registries on the mod bus, the network
 * channel and its listeners, the C4 loadout listeners and, when TaCZ is present, its gun event
 * handlers on the game bus.
 */
package com.example.sbwhelldiver

import com.example.sbwhelldiver.compat.TaczGunEvents
import com.example.sbwhelldiver.init.ModBlockEntities
import com.example.sbwhelldiver.init.ModBlocks
import com.example.sbwhelldiver.init.ModEntities
import com.example.sbwhelldiver.init.ModItems
import com.example.sbwhelldiver.init.ModParticles
import com.example.sbwhelldiver.init.ModSounds
import com.example.sbwhelldiver.item.C4Loadout
import com.example.sbwhelldiver.network.BeaconNetwork
import com.example.sbwhelldiver.config.HelldiversConfig
import com.example.sbwhelldiver.config.TurretConfigs
import net.neoforged.fml.ModList
import net.neoforged.fml.ModLoadingContext
import net.neoforged.fml.config.ModConfig
import net.neoforged.fml.common.Mod
import net.neoforged.neoforge.common.NeoForge
import thedarkcolour.kotlinforforge.neoforge.KotlinModLoadingContext

@Mod("sbw_helldiver")
object SbwHelldiver {
    init {
        val container = ModLoadingContext.get().activeContainer
        container.registerConfig(ModConfig.Type.COMMON, HelldiversConfig.SPEC)
        container.registerConfig(ModConfig.Type.COMMON, TurretConfigs.SPEC, "sbw_helldiver-turrets.toml")
        val bus = KotlinModLoadingContext.get().kEventBus
        ModBlocks.REGISTRY.register(bus)
        ModItems.REGISTRY.register(bus)
        ModEntities.REGISTRY.register(bus)
        ModBlockEntities.REGISTRY.register(bus)
        ModSounds.REGISTRY.register(bus)
        ModParticles.REGISTRY.register(bus)
        BeaconNetwork.register()
        C4Loadout.register()
        // TaCZ is optional: its event classes only exist when it is loaded.
        if (ModList.get().isLoaded("tacz")) NeoForge.EVENT_BUS.register(TaczGunEvents::class.java)
    }
}
