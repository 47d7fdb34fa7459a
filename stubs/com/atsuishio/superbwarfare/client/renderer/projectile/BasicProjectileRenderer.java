// Stand-in for Superb Warfare's BasicProjectileRenderer: draws nothing; not the real class.
package com.atsuishio.superbwarfare.client.renderer.projectile;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public class BasicProjectileRenderer<T extends Entity> extends EntityRenderer<T> {
    public BasicProjectileRenderer(EntityRendererProvider.Context context) { super(context); }
    @Override public ResourceLocation getTextureLocation(T entity) { return ResourceLocation.fromNamespaceAndPath("superbwarfare", "textures/entity/projectile.png"); }
}
