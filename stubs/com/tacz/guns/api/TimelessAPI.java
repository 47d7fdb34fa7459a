// Stand-in for TaCZ's TimelessAPI: the common gun index by gun id, as the gun packs would load it; not the real class.
package com.tacz.guns.api;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.resources.ResourceLocation;

public final class TimelessAPI {
    public record GunData(ResourceLocation ammoId, int ammoAmount) {
        public ResourceLocation getAmmoId() { return ammoId; }
        public int getAmmoAmount() { return ammoAmount; }
    }
    public record CommonGunIndex(GunData gunData) {
        public GunData getGunData() { return gunData; }
    }

    /** Gun indexes as the gun packs would have loaded them. */
    public static final Map<ResourceLocation, CommonGunIndex> GUNS = new HashMap<>();

    public static Optional<CommonGunIndex> getCommonGunIndex(ResourceLocation gunId) { return Optional.ofNullable(GUNS.get(gunId)); }
}
