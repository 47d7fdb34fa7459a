/*
 * A supply case falls to rest on the floor, and when moved onto the player it is removed. It
 * refills the backpack's case count to the maximum and tops up ammo for a Superb Warfare gun and a
 * TaCZ gun. A final check confirms the pickup sound played.
 */
package com.example.sbwhelldiver.survival

import com.atsuishio.superbwarfare.data.gun.Ammo
import com.atsuishio.superbwarfare.item.gun.GunItem
import com.example.sbwhelldiver.TestHost
import com.example.sbwhelldiver.init.ModEntities
import com.example.sbwhelldiver.init.ModItems
import com.example.sbwhelldiver.item.SupplyBackpack
import com.tacz.guns.api.TimelessAPI
import com.tacz.guns.api.item.IGun
import com.tacz.guns.api.item.builder.AmmoItemBuilder
import net.minecraft.core.component.DataComponents
import net.minecraft.nbt.CompoundTag
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.component.CustomData
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ResupplyTest {
    /**
     * A bare item implementing IGun, so its stack is treated as a TaCZ gun.
     */
    class TaczGun : Item(Properties()), IGun

    @Test
    fun supplyCaseRestocksBackpackAndGuns() {
        val world = TestHost.World()
        val player = world.player()
        val pack = ItemStack(ModItems.SUPPLY_BACKPACK.get())
        // The backpack starts with a single case, below the maximum it should be refilled to.
        CustomData.update(DataComponents.CUSTOM_DATA, pack) { it.putInt("Cases", 1) }
        player.setItemSlot(EquipmentSlot.CHEST, pack)
        val rifle = ItemStack(GunItem(Item.Properties()))
        CustomData.update(DataComponents.CUSTOM_DATA, rifle) { it.put("GunData", CompoundTag().apply { putInt("Magazine", 30); putString("PlayerAmmo", "RIFLE") }) }
        player.inventory.add(rifle)
        val gunId = ResourceLocation.fromNamespaceAndPath("tacz", "ak47")
        val ammoId = ResourceLocation.fromNamespaceAndPath("tacz", "762x39")
        TimelessAPI.GUNS[gunId] = TimelessAPI.CommonGunIndex(TimelessAPI.GunData(ammoId, 30))
        val tacz = ItemStack(TaczGun())
        CustomData.update(DataComponents.CUSTOM_DATA, tacz) { it.putString("GunId", gunId.toString()) }
        player.inventory.add(tacz)

        // Spawned 4 blocks to the side at y 70.2, so it must fall before pickup can happen.
        val case = ModEntities.SUPPLY_CASE.get().create(world.level)!!.apply { setPos(player.x + 4, 70.2, player.z) }
        world.level.addFreshEntity(case)
        world.run(20)
        // Twenty ticks are enough for the case to land at y 64.0.
        assertEquals(64.0, case.y, "resting on the floor")
        // Placing the case on the player triggers the pickup within one tick.
        case.setPos(player.x, player.y, player.z)
        world.run(1)
        assertTrue(case.isRemoved)
        assertEquals(SupplyBackpack.MAX_CASES, SupplyBackpack.cases(pack))
        assertEquals(30 * ResupplyAmmo.MAGAZINES_PER_GUN, Ammo.RIFLE.get(player))
        // Sums the counts of every inventory stack tagged as TaCZ ammo, across all slots.
        val taczAmmo = (0 until player.inventory.containerSize).map { player.inventory.getItem(it) }
            .filter { it.`is`(AmmoItemBuilder.AMMO) }.sumOf { it.count }
        assertEquals(30 * ResupplyAmmo.MAGAZINES_PER_GUN, taczAmmo)
        assertEquals("sfx_supply_pickup", world.level.sounds.last().sound.location.path)
    }
}
