// Stand-in for the client/render class of the same name: records state, renders nothing; not the real class.
package com.mojang.blaze3d.systems;
public class RenderSystem {
    public static boolean depthMask = true, depthTest = true, blend;
    public static void depthMask(boolean b) { depthMask = b; }
    public static void enableDepthTest() { depthTest = true; }
    public static void disableDepthTest() { depthTest = false; }
}
