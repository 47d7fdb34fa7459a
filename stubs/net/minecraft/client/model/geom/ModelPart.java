// Stand-in for the client class of the same name: keeps pose maths, records what is drawn, renders nothing; not the real class.
package net.minecraft.client.model.geom;
public final class ModelPart {
    public float x, y, z, xRot, yRot, zRot, xScale = 1f, yScale = 1f, zScale = 1f;
    public boolean visible = true;
    public void setPos(float x, float y, float z) { this.x = x; this.y = y; this.z = z; }
    public void setRotation(float xRot, float yRot, float zRot) { this.xRot = xRot; this.yRot = yRot; this.zRot = zRot; }
    public void copyFrom(ModelPart o) { xScale = o.xScale; yScale = o.yScale; zScale = o.zScale; xRot = o.xRot; yRot = o.yRot; zRot = o.zRot; x = o.x; y = o.y; z = o.z; }
    public PartPose storePose() { return PartPose.offsetAndRotation(x, y, z, xRot, yRot, zRot); }
    public void loadPose(PartPose p) { x = p.x; y = p.y; z = p.z; xRot = p.xRot; yRot = p.yRot; zRot = p.zRot; xScale = yScale = zScale = 1f; }
}
