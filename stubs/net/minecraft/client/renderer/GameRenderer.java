// Stand-in for the client/render class of the same name: records state, renders nothing; not the real class.
package net.minecraft.client.renderer;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Camera;
public class GameRenderer { private final Camera mainCamera = new Camera();
    public Camera getMainCamera() { return mainCamera; }
    public void renderLevel(Object deltaTracker) {}
    private void bobHurt(PoseStack pose, float partialTick) {} }
