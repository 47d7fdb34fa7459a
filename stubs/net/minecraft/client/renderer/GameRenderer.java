// Stand-in for the client/render class of the same name: records state, renders nothing; not the real class.
package net.minecraft.client.renderer;
import com.mojang.math.Axis;
import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Camera;
public class GameRenderer { private final Camera mainCamera = new Camera();
    public Camera getMainCamera() { return mainCamera; }
    public void renderLevel(Object deltaTracker) {}
    /** Tilts the view while the camera entity shows a hurt. */
    private void bobHurt(PoseStack pose, float partialTick) {
        if (!(Minecraft.getInstance().getCameraEntity() instanceof LivingEntity living) || living.hurtTime <= 0) return;
        pose.mulPose(Axis.ZP.rotationDegrees(-Mth.sin((living.hurtTime - partialTick) / 10f * Mth.PI) * 14f));
    }
}
