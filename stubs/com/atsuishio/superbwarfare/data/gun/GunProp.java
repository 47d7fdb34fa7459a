// Stand-in for Superb Warfare's GunProp: a named gun property with a default; not the real class.
package com.atsuishio.superbwarfare.data.gun;

public final class GunProp<T> {
    public static final GunProp<Integer> MAGAZINE = new GunProp<>("Magazine", 0);
    public static final GunProp<Integer> NORMAL_RELOAD_TIME = new GunProp<>("NormalReloadTime", 0);
    public static final GunProp<Integer> EMPTY_RELOAD_TIME = new GunProp<>("EmptyReloadTime", 0);

    public final String name;
    public final T defaultValue;

    private GunProp(String name, T defaultValue) { this.name = name; this.defaultValue = defaultValue; }
}
