/*
 * Listens to the post-render event of every GUI layer on the client and resets two depth flags,
 * guarded by a layer and mount check.
 */
package com.example.sbwhelldiver.client

import com.atsuishio.superbwarfare.entity.vehicle.base.VehicleEntity
import com.mojang.blaze3d.systems.RenderSystem
import net.minecraft.client.Minecraft
import net.neoforged.api.distmarker.Dist
import net.neoforged.bus.api.EventPriority
import net.neoforged.bus.api.SubscribeEvent
import net.neoforged.fml.common.EventBusSubscriber
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent

/**
 * After each Superb Warfare HUD layer, re-enables depth writes and depth testing while the player
 * rides one of its vehicles, so later HUD layers draw with depth again. Runs at LOWEST priority and
 * does nothing for unmounted players or for other layers.
 */
@EventBusSubscriber(modid = "sbw_helldiver", value = [Dist.CLIENT])
object MountedVehicleHudCompat {
    @SubscribeEvent(priority = EventPriority.LOWEST)
    fun restoreItemDepth(event: RenderGuiLayerEvent.Post) {
        // Layers are matched only by the namespace of their resource location, so every layer
        // registered under it qualifies.
        if (event.name.namespace != "superbwarfare") return
        val player = Minecraft.getInstance().player ?: return
        // Riding any other entity, or nothing, leaves the depth state as the layer left it.
        if (player.vehicle !is VehicleEntity) return
        RenderSystem.depthMask(true)
        RenderSystem.enableDepthTest()
    }
}
