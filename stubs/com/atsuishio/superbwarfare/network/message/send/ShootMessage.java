// Stand-in for Superb Warfare's ShootMessage: its server handler only marks the sender as having sent it; not the real class.
package com.atsuishio.superbwarfare.network.message.send;

import net.neoforged.neoforge.network.handling.IPayloadContext;

public record ShootMessage() {
    public void handler(IPayloadContext context) { context.player().getPersistentData().putBoolean("sbw.shoot", true); }
}
