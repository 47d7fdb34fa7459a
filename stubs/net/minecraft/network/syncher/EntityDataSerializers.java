// Stand-in for Minecraft's EntityDataSerializers: the synced value kinds the mod defines; not the real class.
package net.minecraft.network.syncher;

import org.joml.Vector3f;

public final class EntityDataSerializers {
    public static final EntityDataSerializer<Integer> INT = v -> v;
    public static final EntityDataSerializer<Long> LONG = v -> v;
    public static final EntityDataSerializer<Float> FLOAT = v -> v;
    public static final EntityDataSerializer<Boolean> BOOLEAN = v -> v;
    public static final EntityDataSerializer<Vector3f> VECTOR3 = v -> new Vector3f(v);

    private EntityDataSerializers() {}
}
