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
import com.example.sbwhelldiver.client.MachineMesh
import com.example.sbwhelldiver.client.SoloSiloVisual
import com.example.sbwhelldiver.client.SupplyBackpackVisual
import com.example.sbwhelldiver.client.SupplyCaseRenderer
import com.example.sbwhelldiver.client.SuperbWarfareRenderApi
import com.example.sbwhelldiver.client.TacticalTerminalRenderer
import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer
import net.minecraft.client.renderer.MultiBufferSource
import net.minecraft.client.renderer.entity.EntityRenderer
import net.minecraft.client.renderer.entity.EntityRendererProvider
import net.minecraft.client.renderer.entity.NoopRenderer
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.entity.Entity
import net.minecraft.world.item.Item
import net.neoforged.api.distmarker.Dist
import net.neoforged.bus.api.SubscribeEvent
import net.neoforged.fml.common.EventBusSubscriber
import net.neoforged.neoforge.client.event.EntityRenderersEvent
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent

/**
 * The subscriber is registered only on the client distribution, so these handlers and the client
 * renderer classes they name are never loaded on a dedicated server.
 */
@EventBusSubscriber(modid = "sbw_helldiver", bus = EventBusSubscriber.Bus.MOD, value = [Dist.CLIENT])
object ClientRegistration {
    /**
     * Each `.get()` resolves a deferred holder from ModEntities or ModBlockEntities, so this event
     * must run after those registries are filled. Each entity type gets exactly one renderer here,
     * either its own or a NoopRenderer.
     */
    @SubscribeEvent
    fun renderers(event: EntityRenderersEvent.RegisterRenderers) {
        event.registerEntityRenderer(ModEntities.C4_CHARGE.get(), ::C4ChargeRenderer)
        event.registerEntityRenderer(ModEntities.MACHINE_CONTAINER.get(), ::MachineContainerRenderer)
        event.registerEntityRenderer(ModEntities.FRV.get(), ::FrvRenderer)
        event.registerEntityRenderer(ModEntities.SUPPLY_CASE.get(), ::SupplyCaseRenderer)
        event.registerEntityRenderer(ModEntities.SENTRY_ROCKET.get(), SuperbWarfareRenderApi::sentryRocketRenderer)
        // The mesh name only chooses the texture that `getTextureLocation` reports. `drawPayload`
        // does all the drawing, and it is given the entity, partial tick, pose stack, buffers and
        // packed light.
        event.registerEntityRenderer(ModEntities.ITEM_DELIVERY_HELLPOD.get(), visual("solo_silo", SoloSiloVisual::drawPayload))
        // The lambda puts the arguments in the order `HellbombBackpackVisual.draw` expects. It
        // also adds the bomb's `fuseEnd` and the level's game time, so the visual can compare the
        // two with the partial tick.
        event.registerEntityRenderer(ModEntities.ARMED_HELLBOMB_BACKPACK.get(), visual("hellbomb_backpack") { bomb, partial, pose, buffers, light ->
            HellbombBackpackVisual.draw(pose, buffers, light, bomb.fuseEnd, bomb.level().gameTime, partial)
        })
        // The rest have no visual of their own.
        with(ModEntities) {
            // `with(ModEntities)` lets these names be used without the object prefix. Every type
            // listed here gets a NoopRenderer, which draws nothing, so an entity type drawn by
            // nothing still has a registered renderer.
            listOf(GROUND_FIRE, PELICAN_CANNON_ROUND, ORBITAL_AIRBURST_BOMBLET, MORTAR_FIELD, STRATAGEM_MARKER, FRV_SHELL,
                MORTAR_SHELL, SENTRY_CANNON_SHELL, ORBITAL_PRECISION_SHELL, ORBITAL_AIRBURST_SHELL, ORBITAL_FIELD_SHELL,
                HMG_EMPLACEMENT, GRENADIER_BATTLEMENT, PLAYER_HELLPOD, PELICAN_DELIVERY, HELLBOMB)
        }.forEach { event.registerEntityRenderer(it.get(), ::NoopRenderer) }
        // The tactical terminal's block entity is drawn by its own renderer; the block model alone
        // does not show it.
        event.registerBlockEntityRenderer(ModBlockEntities.TACTICAL_TERMINAL.get(), ::TacticalTerminalRenderer)
    }

    /** A renderer that draws an entity through its visual, with the mesh's texture. */
    private fun <T : Entity> visual(mesh: String, draw: (T, Float, PoseStack, MultiBufferSource, Int) -> Unit) =
        EntityRendererProvider<T> { context ->
            object : EntityRenderer<T>(context) {
                // The texture comes from the mesh name captured when `visual` was called, not from
                // the entity. For example, every armed hellbomb backpack reports
                // `MachineMesh.texture("hellbomb_backpack")`.
                override fun getTextureLocation(entity: T): ResourceLocation = MachineMesh.texture(mesh)

                // `entityYaw` is not passed to `draw`, so a visual has to take any rotation from
                // the entity itself.
                override fun render(entity: T, entityYaw: Float, partialTick: Float, pose: PoseStack, buffers: MultiBufferSource, light: Int) {
                    draw(entity, partialTick, pose, buffers, light)
                    // `super.render` runs after the visual so the vanilla extras, such as the name
                    // tag, are still drawn on top of it.
                    super.render(entity, entityYaw, partialTick, pose, buffers, light)
                }
            }
        }

    @SubscribeEvent
    fun particles(event: RegisterParticleProvidersEvent) {
        // `BlastParticle::Provider` is called with the sprite set loaded for BLAST, and the
        // provider it returns creates each blast particle.
        event.registerSpriteSet(ModParticles.BLAST.get(), BlastParticle::Provider)
    }

    @SubscribeEvent
    fun items(event: RegisterClientExtensionsEvent) {
        // The supplier passed here is not called during registration; it is only stored inside the
        // extension object.
        item(event, ModItems.SUPPLY_BACKPACK.get()) { SupplyBackpackVisual.itemRenderer }
        item(event, ModItems.HELLBOMB_BACKPACK.get()) { HellbombBackpackVisual.itemRenderer }
    }

    // The renderer is looked up on first use: it needs the Minecraft instance.
    private fun item(event: RegisterClientExtensionsEvent, item: Item, renderer: () -> BlockEntityWithoutLevelRenderer) =
        event.registerItem(object : IClientItemExtensions {
            // Each call runs the supplier again, so this returns whatever the visual's
            // `itemRenderer` holds at that moment. Any caching is left to the visual.
            override fun getCustomRenderer() = renderer()
        }, item)
}
