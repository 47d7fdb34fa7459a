/*
 * Client view of the mounted heavy weapon the local player mans: the FRV whose gunner it is, an
 * HMG emplacement or a grenadier battlement. Aiming is the use key held while mounted.
 */
package com.example.sbwhelldiver.client

import com.example.sbwhelldiver.entity.FrvEntity
import com.example.sbwhelldiver.entity.GrenadierBattlementEntity
import com.example.sbwhelldiver.entity.HmgEmplacementEntity
import net.minecraft.client.Minecraft
import net.minecraft.world.entity.Entity

object HmgClient {
    /** The FRV the local player sits in as gunner, or null. */
    fun mountedFrv(): FrvEntity? {
        val player = Minecraft.getInstance().player ?: return null
        return (player.vehicle as? FrvEntity)?.takeIf { it.isGunner(player) }
    }

    /** The weapon the local player mans, or null. */
    fun mounted(): Entity? {
        val vehicle = Minecraft.getInstance().player?.vehicle ?: return null
        return mountedFrv() ?: vehicle.takeIf { it is HmgEmplacementEntity || it is GrenadierBattlementEntity }
    }

    fun aiming(): Boolean = mounted() != null && Minecraft.getInstance().options.keyUse.isDown
}
