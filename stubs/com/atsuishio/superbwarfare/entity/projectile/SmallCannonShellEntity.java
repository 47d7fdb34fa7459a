// Stand-in for Superb Warfare's SmallCannonShellEntity: a fast projectile with cannon-shell defaults; not the real class.
package com.atsuishio.superbwarfare.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class SmallCannonShellEntity extends FastThrowableProjectile {
    public SmallCannonShellEntity(EntityType<? extends SmallCannonShellEntity> type, Level level) { super(type, level); }
}
