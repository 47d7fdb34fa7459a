// Stand-in for TaCZ's InputExtraCheck: gun key input counts while a level is open and the game is not paused; not the real class.
package com.tacz.guns.util;

import net.minecraft.client.Minecraft;

public final class InputExtraCheck {
    public static boolean isInGame() {
        Minecraft mc = Minecraft.getInstance();
        return mc != null && mc.level != null && mc.player != null && !mc.isPaused();
    }
}
