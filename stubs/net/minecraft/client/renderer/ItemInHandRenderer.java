// Stand-in for the client class of the same name: keeps pose maths, records what is drawn, renders nothing; not the real class.
package net.minecraft.client.renderer;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
public class ItemInHandRenderer {
    public int armsRendered;
    public void renderHandsWithItems(float partialTick, PoseStack poseStack, MultiBufferSource.BufferSource buffer, LocalPlayer player, int packedLight) {
        float pitch = player.getXRot();
        // Swing and equip progress are fixed at 0 here and each hand's arm is only counted, unlike
        // the game, which works both out per hand and draws the arm or item.
        renderArmWithItem(player, partialTick, pitch, InteractionHand.MAIN_HAND, 0f, player.getMainHandItem(), 0f, poseStack, buffer, packedLight);
        renderArmWithItem(player, partialTick, pitch, InteractionHand.OFF_HAND, 0f, player.getOffhandItem(), 0f, poseStack, buffer, packedLight);
        buffer.endBatch();
    }
    private void renderArmWithItem(AbstractClientPlayer player, float partialTick, float pitch, InteractionHand hand, float swingProgress,
                                   ItemStack stack, float equippedProgress, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        armsRendered++;
    }
}
