/*
 * Decides whether an entity is a foe of a stratagem's owner: monsters always are, and any mob
 * that targets the owner is too.
 */
package com.example.sbwhelldiver.entity

import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.Mob
import net.minecraft.world.entity.monster.Enemy

object CombatHostility {
    fun isHostileTo(entity: LivingEntity, owner: LivingEntity?): Boolean =
        entity is Enemy || (owner != null && entity is Mob && entity.target === owner)
}
