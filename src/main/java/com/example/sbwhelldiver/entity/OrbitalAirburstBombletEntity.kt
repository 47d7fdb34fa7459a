/*
 * One bomblet released by an orbital airburst shell: a small shell with the settings' direct and
 * blast damage that explodes on its first hit.
 */
package com.example.sbwhelldiver.entity

import com.atsuishio.superbwarfare.entity.projectile.SmallCannonShellEntity
import com.example.sbwhelldiver.config.AirburstSettings
import net.minecraft.world.entity.EntityType
import net.minecraft.world.level.Level

class OrbitalAirburstBombletEntity(type: EntityType<out SmallCannonShellEntity>, level: Level) :
    SentryCannonShellEntity(type, level) {
    private var inner = AirburstSettings().inner

    fun configure(settings: AirburstSettings) {
        setDamage(settings.direct); setExplosionDamage(settings.blast); setExplosionRadius(settings.outer); inner = settings.inner
    }

    override fun getInnerBlastRadius() = inner
}
