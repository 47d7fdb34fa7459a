// Stand-in for the client class of the same name: holds plain state, renders nothing; not the real class.
package net.minecraft.client.gui;
import com.mojang.blaze3d.vertex.PoseStack;
public class GuiGraphics { private final PoseStack pose = new PoseStack();
    public PoseStack pose() { return pose; } }
