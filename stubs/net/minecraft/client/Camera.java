// Stand-in for the client/render class of the same name: records state, renders nothing; not the real class.
package net.minecraft.client;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
public class Camera { private Vec3 position = Vec3.ZERO; private Entity entity;
    public Vec3 getPosition() { return position; } protected void setPosition(Vec3 p) { position = p; }
    public Entity getEntity() { return entity; } public void setEntity(Entity e) { entity = e; } }
