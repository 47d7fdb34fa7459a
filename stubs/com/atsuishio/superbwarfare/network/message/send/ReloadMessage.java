// Stand-in for Superb Warfare's ReloadMessage: its server handler fills the held gun's magazine; not the real class.
package com.atsuishio.superbwarfare.network.message.send;

import com.atsuishio.superbwarfare.data.gun.GunDataKt;
import com.atsuishio.superbwarfare.data.gun.GunProp;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record ReloadMessage() {
    public void handler(IPayloadContext context) {
        var data = GunDataKt.toGunData(context.player().getMainHandItem());
        if (data != null) { data.ammo.set(data.get(GunProp.MAGAZINE)); data.save(); }
    }
}
