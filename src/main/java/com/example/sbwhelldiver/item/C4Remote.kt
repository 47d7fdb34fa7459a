/*
 * The C4 remote: a Superb Warfare gun item that C4Loadout hands the player while the backpack is
 * in use. Its magazine shows the chambered charge and its virtual reserve the charges left in the
 * backpack.
 */
package com.example.sbwhelldiver.item

import com.atsuishio.superbwarfare.data.gun.GunData
import com.atsuishio.superbwarfare.item.gun.GunItem
import net.minecraft.world.item.Item

class C4Remote(properties: Item.Properties) : GunItem(properties) {
    companion object {
        fun setAmmo(data: GunData, chamber: Int, reserve: Int) {
            data.ammo.set(chamber)
            data.virtualAmmo.set(reserve)
            data.save()
        }
    }
}
