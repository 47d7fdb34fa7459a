// Stand-in for Superb Warfare's MeleeAttackMessage: its server handler only marks the sender as having sent it; not the real class.
package com.atsuishio.superbwarfare.network.message.send;

import net.neoforged.neoforge.network.handling.IPayloadContext;

public record MeleeAttackMessage() {
    public void handler(IPayloadContext context) { context.player().getPersistentData().putBoolean("sbw.melee_attack", true); }
}
