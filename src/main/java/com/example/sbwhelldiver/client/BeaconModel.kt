/*
 * Shared texture for the mod's untextured meshes: a plain white image that mesh colours tint.
 */
package com.example.sbwhelldiver.client

import net.minecraft.resources.ResourceLocation

object BeaconModel {
    val WHITE: ResourceLocation = ResourceLocation.fromNamespaceAndPath("sbw_helldiver", "textures/misc/white.png")
}
