/*
 * Client registration on the mod bus: entity and block entity renderers, the blast particle's
 * sprite provider and the item renderers of the backpacks drawn from meshes.
 */
package com.example.sbwhelldiver.init

import com.example.sbwhelldiver.client.BlastParticle
import com.example.sbwhelldiver.client.C4ChargeRenderer
import com.example.sbwhelldiver.client.FrvRenderer
import com.example.sbwhelldiver.client.HellbombBackpackVisual
import com.example.sbwhelldiver.client.MachineContainerRenderer
import com.example.sbwhelldiver.client.SupplyBackpackVisual
import com.example.sbwhelldiver.client.SupplyCaseRenderer
import com.example.sbwhelldiver.client.SuperbWarfareRenderApi
import com.example.sbwhelldiver.client.TacticalTerminalRenderer
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer
import net.minecraft.client.renderer.entity.NoopRenderer
import net.minecraft.world.item.Item
import net.neoforged.api.distmarker.Dist
import net.neoforged.bus.api.SubscribeEvent
import net.neoforged.fml.common.EventBusSubscriber
import net.neoforged.neoforge.client.event.EntityRenderersEvent
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent

@EventBusSubscriber(modid = "sbw_helldiver", bus = EventBusSubscriber.Bus.MOD, value = [Dist.CLIENT])
object ClientRegistration {
    @SubscribeEvent
    fun renderers(event: EntityRenderersEvent.RegisterRenderers) {
        event.registerEntityRenderer(ModEntities.C4_CHARGE.get(), ::C4ChargeRenderer)
        event.registerEntityRenderer(ModEntities.MACHINE_CONTAINER.get(), ::MachineContainerRenderer)
        event.registerEntityRenderer(ModEntities.GROUND_FIRE.get(), ::NoopRenderer)
        event.registerEntityRenderer(ModEntities.PELICAN_CANNON_ROUND.get(), ::NoopRenderer)
        event.registerEntityRenderer(ModEntities.FRV.get(), ::FrvRenderer)
        event.registerEntityRenderer(ModEntities.SUPPLY_CASE.get(), ::SupplyCaseRenderer)
        event.registerEntityRenderer(ModEntities.SENTRY_ROCKET.get(), SuperbWarfareRenderApi::sentryRocketRenderer)
        event.registerBlockEntityRenderer(ModBlockEntities.TACTICAL_TERMINAL.get(), ::TacticalTerminalRenderer)
    }

    @SubscribeEvent
    fun particles(event: RegisterParticleProvidersEvent) {
        event.registerSpriteSet(ModParticles.BLAST.get(), BlastParticle::Provider)
    }

    @SubscribeEvent
    fun items(event: RegisterClientExtensionsEvent) {
        item(event, ModItems.SUPPLY_BACKPACK.get()) { SupplyBackpackVisual.itemRenderer }
        item(event, ModItems.HELLBOMB_BACKPACK.get()) { HellbombBackpackVisual.itemRenderer }
    }

    // The renderer is looked up on first use: it needs the Minecraft instance.
    private fun item(event: RegisterClientExtensionsEvent, item: Item, renderer: () -> BlockEntityWithoutLevelRenderer) =
        event.registerItem(object : IClientItemExtensions {
            override fun getCustomRenderer() = renderer()
        }, item)
}
