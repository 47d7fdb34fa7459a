// Stand-in for the client class of the same name: keeps pose maths, records what is drawn, renders nothing; not the real class.
package net.minecraft.client.renderer.entity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> {
    protected M model;
    protected LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) { super(context); this.model = model; this.shadowRadius = shadowRadius; }
    public M getModel() { return model; }
    @Override public void render(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.pushPose();
        float bodyYaw = Mth.rotLerp(partialTick, entity.yBodyRotO, entity.yBodyRot);
        float headYaw = Mth.rotLerp(partialTick, entity.yHeadRotO, entity.yHeadRot) - bodyYaw;
        float bob = entity.tickCount + partialTick;
        setupRotations(entity, poseStack, bob, bodyYaw, partialTick, 1f);
        poseStack.scale(-1f, -1f, 1f);
        scale(entity, poseStack, partialTick);
        poseStack.translate(0f, -1.501f, 0f);
        // Limb swing and its amount are fixed at 0 and the model is never drawn to the buffer,
        // unlike the game, which also renders the model and its layers.
        model.setupAnim(entity, 0f, 0f, bob, headYaw, entity.getXRot());
        poseStack.popPose();
        super.render(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }
    protected void setupRotations(T entity, PoseStack poseStack, float bob, float bodyYaw, float partialTick, float scale) {
        // Only turns by body yaw here; the game also tips over dying and sleeping entities.
        poseStack.mulPose(Axis.YP.rotationDegrees(180f - bodyYaw));
    }
    protected void scale(T entity, PoseStack poseStack, float partialTick) {}
}
