// Stand-in for Superb Warfare's ClientEventHandler: the shared vehicle zoom flag and the pushed vehicle camera pose; not the real class.
package com.atsuishio.superbwarfare.event;

import com.mojang.blaze3d.vertex.PoseStack;

public final class ClientEventHandler {
    public static boolean zoomVehicle;
    public static PoseStack vehiclePoseStack;
}
