// Stand-in for Superb Warfare's toGunData extension: a gun item's stack gives its GunData, anything else null; not the real code.
@file:JvmName("GunDataKt")
package com.atsuishio.superbwarfare.data.gun

import com.atsuishio.superbwarfare.item.gun.GunItem
import net.minecraft.world.item.ItemStack

fun ItemStack.toGunData(): GunData? = if (item is GunItem) GunData(this) else null
