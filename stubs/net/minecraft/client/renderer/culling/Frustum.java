// Stand-in for the client/render class of the same name: records state, renders nothing; not the real class.
package net.minecraft.client.renderer.culling;
import net.minecraft.world.phys.AABB;
public class Frustum { public boolean visible = true; public boolean isVisible(AABB box) { return visible; } }
