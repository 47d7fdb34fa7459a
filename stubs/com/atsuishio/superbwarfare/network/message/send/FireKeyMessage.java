// Stand-in for Superb Warfare's FireKeyMessage: its server handler only marks the sender as having sent it; not the real class.
package com.atsuishio.superbwarfare.network.message.send;

import net.neoforged.neoforge.network.handling.IPayloadContext;

public record FireKeyMessage() {
    public void handler(IPayloadContext context) { context.player().getPersistentData().putBoolean("sbw.fire_key", true); }
}
