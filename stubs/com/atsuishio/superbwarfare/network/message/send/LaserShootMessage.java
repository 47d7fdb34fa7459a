// Stand-in for Superb Warfare's LaserShootMessage: its server handler only marks the sender as having sent it; not the real class.
package com.atsuishio.superbwarfare.network.message.send;

import net.neoforged.neoforge.network.handling.IPayloadContext;

public record LaserShootMessage() {
    public void handler(IPayloadContext context) { context.player().getPersistentData().putBoolean("sbw.laser_shoot", true); }
}
