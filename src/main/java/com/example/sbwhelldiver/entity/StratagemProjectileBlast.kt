/*
 * A stratagem projectile whose blast can be set off at a given point, whether by its own hit or
 * by another caller.
 */
package com.example.sbwhelldiver.entity

import net.minecraft.world.phys.Vec3

interface StratagemProjectileBlast {
    fun explodeStratagem(at: Vec3)
}
