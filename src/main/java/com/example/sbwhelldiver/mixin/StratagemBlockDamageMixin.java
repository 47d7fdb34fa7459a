/*
 * Changes terrain damage from SuperbWarfare's CustomExplosion when the explosion comes from this
 * mod's own explosives. These sources ignore the global block-damage setting and get a
 * block-breaking power even when their entity damage is zero.
 */
package com.example.sbwhelldiver.mixin;

import com.atsuishio.superbwarfare.entity.projectile.FastThrowableProjectile;
import com.atsuishio.superbwarfare.tools.CustomExplosion;
import com.example.sbwhelldiver.entity.ArmedHellbombBackpackEntity;
import com.example.sbwhelldiver.entity.C4ChargeEntity;
import com.example.sbwhelldiver.entity.HellbombEntity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.common.ModConfigSpec;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = CustomExplosion.class, remap = false)
public abstract class StratagemBlockDamageMixin {
    /**
     * Only the first config lookup in explode is replaced.
     */
    @Redirect(method = "explode", at = @At(value = "INVOKE", target = "Lnet/neoforged/neoforge/common/ModConfigSpec$BooleanValue;get()Ljava/lang/Object;", ordinal = 0), remap = false)
    private Object helldivers$independentTerrainSwitch(ModConfigSpec.BooleanValue setting) {
        CustomExplosion explosion = (CustomExplosion) (Object) this;
        // For a stratagem source, the explosion's own interactsWithBlocks flag takes the place of
        // the config value.
        return isStratagem(explosion.getDirectSourceEntity()) ? explosion.interactsWithBlocks() : setting.get();
    }

    private static boolean isStratagem(Entity source) {
        // Because && binds tighter than ||, the namespace test applies only to
        // FastThrowableProjectile. C4 charges and hellbombs match by their class alone.
        return source instanceof C4ChargeEntity || isHellbomb(source) ||
                source instanceof FastThrowableProjectile
                        && BuiltInRegistries.ENTITY_TYPE.getKey(source.getType()).getNamespace().equals("sbw_helldiver");
    }

    private static boolean isHellbomb(Entity source) {
        return source instanceof HellbombEntity || source instanceof ArmedHellbombBackpackEntity;
    }

    /**
     * require = 0 lets the game load even if neither lambda matches.
     */
    @Redirect(method = {"explode$lambda$2", "explodeBlocks$lambda$2"}, at = @At(value = "FIELD", target = "Lcom/atsuishio/superbwarfare/tools/CustomExplosion;damage:F"), remap = false, require = 0)
    private static float helldivers$terrainPower(CustomExplosion explosion) {
        float damage = explosion.getDamage();
        Entity source = explosion.getDirectSourceEntity();
        // Explosions that already deal damage, or that come from other sources, keep their stored
        // value.
        if (damage != 0.0F || !isStratagem(source)) return damage;

        if (!explosion.interactsWithBlocks()) return 0.0F;
        if (source instanceof C4ChargeEntity) return 320.0F;
        // A zero-damage stratagem that affects blocks gets 320 for C4 and 1600 for a hellbomb. Any
        // other stratagem uses the projectile's explosion damage, so this cast only happens after
        // isStratagem has already matched a projectile.
        return isHellbomb(source) ? 1600.0F : ((FastThrowableProjectile) source).getExplosionDamage();
    }
}
