/*
 * Reaches optional SuperbWarfare members by reflection, so calls work whether or not the loaded
 * library has them. When a member is missing, its lookup is null and the matching call does
 * nothing.
 */
package com.example.sbwhelldiver.compat

import com.atsuishio.superbwarfare.data.gun.AmmoConsumer
import com.atsuishio.superbwarfare.data.gun.GunData

object SuperbWarfareApi {
    private val ammoInitializer = AmmoConsumer::class.java.methods.firstOrNull {
        it.name == "init" && it.parameterCount == 0
    }
    private val ammoInitialized = ammoInitializer?.let { AmmoConsumer::class.java.getMethod("initialized") }
    private val nbtVersion = GunData::class.java.fields.firstOrNull { it.name == "nbtVersion" }
    private val invalidateState = nbtVersion?.type?.getMethod("invalidateState")

    fun prepareAmmoConsumer(consumer: AmmoConsumer) {
        // init runs only when initialized reports false, so an already prepared consumer is left
        // alone.
        if (ammoInitialized?.invoke(consumer) == false) ammoInitializer?.invoke(consumer)
    }

    fun invalidateGunState(data: GunData) {
        // Reads the GunData's nbtVersion value and calls its invalidateState method.
        invalidateState?.invoke(nbtVersion?.get(data))
    }
}
