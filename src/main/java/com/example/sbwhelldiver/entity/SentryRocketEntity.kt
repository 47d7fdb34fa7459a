/*
 * A rocket fired by a rocket sentry: it flies and blasts on any hit like the sentry cannon shell,
 * and Superb Warfare's rocket renderer draws it.
 */
package com.example.sbwhelldiver.entity

import net.minecraft.world.entity.EntityType
import net.minecraft.world.level.Level

class SentryRocketEntity(type: EntityType<out SentryRocketEntity>, level: Level) : SentryCannonShellEntity(type, level)
