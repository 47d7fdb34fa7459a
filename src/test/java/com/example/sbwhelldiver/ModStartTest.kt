/*
 * Starts the mod once through TestHost.loader and checks what that start registers: network
 * payloads, client event subscribers, items, entity types, a block, a sound, loaded config values
 * and an entity renderer for every mod entity type.
 */
package com.example.sbwhelldiver

import com.example.sbwhelldiver.client.FrvEngineSounds
import com.example.sbwhelldiver.client.GrenadierOpticClient
import com.example.sbwhelldiver.client.MountedVehicleHudCompat
import com.example.sbwhelldiver.client.PelicanDeliveryEffects
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.resources.ResourceLocation
import net.neoforged.neoforge.network.PacketDistributor
import com.example.sbwhelldiver.config.HelldiversConfig
import com.example.sbwhelldiver.init.ModEntities
import net.neoforged.neoforge.client.event.EntityRenderersEvent
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ModStartTest {
    @Test
    fun constructingTheModRegistersPacketsSubscribersAndEntries() {
        // Reading loader triggers the lazy start in TestHost, and every later assertion depends on
        // it having run.
        val host = TestHost.loader
        // Exactly 42 payload types must be registered in the sbw_helldiver namespace, so adding or
        // removing a payload changes this number.
        assertEquals(42, PacketDistributor.REGISTERED.keys.count { it.id().namespace == "sbw_helldiver" })
        assertTrue(host.subscribers.containsAll(listOf(PelicanDeliveryEffects::class.java, MountedVehicleHudCompat::class.java,
            GrenadierOpticClient::class.java, FrvEngineSounds::class.java)))
        fun id(path: String) = ResourceLocation.fromNamespaceAndPath("sbw_helldiver", path)
        for (item in listOf("c4_remote", "c4_backpack", "supply_backpack", "guard_dog_backpack", "ballistic_shield"))
            assertTrue(BuiltInRegistries.ITEM.containsKey(id(item)), item)
        for (type in listOf("c4_charge", "ground_fire", "orbital_airburst_bomblet", "pelican_cannon_round", "frv"))
            assertTrue(BuiltInRegistries.ENTITY_TYPE.containsKey(id(type)), type)
        assertTrue(BuiltInRegistries.BLOCK.containsKey(id("sentry_fire")))
        assertTrue(BuiltInRegistries.SOUND_EVENT.containsKey(id("sfx_supply_pickup")))
        assertTrue(HelldiversConfig.groundFireClearsCover(), "configs are registered and loaded")
        // The renderer event is posted through the host to collect registrations. The key set must
        // equal the mod's entity types exactly, so each registered type needs a renderer.
        val renderers = EntityRenderersEvent.RegisterRenderers().also { host.post(it) }.entityRenderers
        assertEquals(ModEntities.REGISTRY.entries.map { it.get() }.toSet(), renderers.keys)
    }
}
