// Stand-in for the client class of the same name: keeps pose maths, records what is drawn, renders nothing; not the real class.
package net.minecraft.client.model;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;
public class PlayerModel<T extends LivingEntity> extends EntityModel<T> {
    public final ModelPart head = new ModelPart(), body = new ModelPart(), leftArm = new ModelPart(), rightArm = new ModelPart(),
            leftLeg = new ModelPart(), rightLeg = new ModelPart(), hat = new ModelPart(), jacket = new ModelPart(),
            leftSleeve = new ModelPart(), rightSleeve = new ModelPart(), leftPants = new ModelPart(), rightPants = new ModelPart();
    public PlayerModel() { leftArm.setPos(5f, 2f, 0f); rightArm.setPos(-5f, 2f, 0f); leftLeg.setPos(1.9f, 12f, 0f); rightLeg.setPos(-1.9f, 12f, 0f); }
    @Override public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        head.setRotation(headPitch * ((float) Math.PI / 180f), netHeadYaw * ((float) Math.PI / 180f), 0f);
        hat.copyFrom(head);
    }
}
