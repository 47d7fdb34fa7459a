/*
 * Restocks a player from a supply case. refill reads every inventory slot and turns each gun's
 * magazine size into a target amount for its selected ammo consumer. It keeps the largest target
 * per ammo type or ammo item, puts player ammo into the reserve up to its limit, and hands out
 * everything else through give. collectCase restocks an equipped backpack before calling refill.
 * The same slot snapshot is later passed to TaCZ, and inventory sync comes last.
 */
package com.example.sbwhelldiver.survival

import com.atsuishio.superbwarfare.data.gun.Ammo
import com.atsuishio.superbwarfare.data.gun.AmmoConsumer
import com.atsuishio.superbwarfare.data.gun.GunProp
import com.atsuishio.superbwarfare.data.gun.toGunData
import com.example.sbwhelldiver.compat.SuperbWarfareApi
import com.example.sbwhelldiver.compat.TaczResupply
import com.example.sbwhelldiver.init.ModSounds
import com.example.sbwhelldiver.item.C4Backpack
import com.example.sbwhelldiver.item.C4Loadout
import com.example.sbwhelldiver.item.GuardDogBackpack
import com.example.sbwhelldiver.item.StratagemBackpacks
import com.example.sbwhelldiver.item.SupplyBackpack
import net.minecraft.server.level.ServerPlayer
import net.minecraft.sounds.SoundSource
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.Level
import net.neoforged.fml.ModList

/**
 * Ammunition resupply for supply cases: tops up the reserve ammo and ammo items used by every
 * gun in the player's inventory, then refills TaCZ guns when that mod is loaded.
 */
object ResupplyAmmo {
    /**
     * Each gun's target is its magazine size times this, rounded up to whole load units.
     */
    const val MAGAZINES_PER_GUN = 6

    /** Plays the supply pickup sound at the given position (server side only). */
    fun playPickupSound(level: Level, x: Double, y: Double, z: Double) {
        // Passing a null player to playSound sends the sound to everyone nearby, including the
        // collector.
        if (!level.isClientSide) {
            val sound = ModSounds.EVENTS.getValue("sfx_supply_pickup").get()
            level.playSound(null, x, y, z, sound, SoundSource.PLAYERS, 1F, 1F)
        }
    }

    /**
     * Collecting a supply case: the equipped stratagem backpack, if any, is restocked,
     * on top of the normal whole-inventory ammo refill every pickup gives.
     */
    fun collectCase(player: ServerPlayer) {
        // A null result means no stratagem backpack is equipped; backpack types not listed below
        // get no restock.
        val backpack = StratagemBackpacks.equipped(player)
        if (backpack != null) {
            when (backpack.item) {
                is SupplyBackpack -> SupplyBackpack.restock(backpack)
                is GuardDogBackpack -> GuardDogBackpack.refill(backpack)
                is C4Backpack -> C4Loadout.restock(player, backpack)
            }
        }
        refill(player)
    }

    fun refill(player: ServerPlayer) {
        // This snapshot holds every slot, not only guns; toGunData returns null for non-guns,
        // which are skipped. The same list is reused for TaCZ.
        val guns = (0 until player.inventory.containerSize).map { player.inventory.getItem(it) }
        // The map keeps the first-seen order. Guns sharing an ammo type keep the largest target,
        // not a sum.
        val playerAmmo = linkedMapOf<Ammo, Int>()
        val itemAmmo = mutableListOf<Pair<ItemStack, Int>>()

        for (gunStack in guns) {
            val gun = gunStack.toGunData() ?: continue
            val consumer = gun.selectedAmmoConsumer()

            // Let the compat layer prepare the consumer before its ammo type is read.
            SuperbWarfareApi.prepareAmmoConsumer(consumer)
            val magazine = gun.get(GunProp.MAGAZINE).coerceAtLeast(0)
            // Flooring at 1 keeps the ceiling division from dividing by zero. For example,
            // magazine 30 with loadAmount 4 gives (180 + 3) / 4 = 45.
            val loadAmount = consumer.loadAmount.coerceAtLeast(1)
            // Computed in Long and saturated so very large magazine sizes cannot overflow.
            val magazines = ((magazine.toLong() * MAGAZINES_PER_GUN + loadAmount - 1L) / loadAmount)
                .coerceAtMost(Int.MAX_VALUE.toLong()).toInt()

            when (consumer.type) {
                AmmoConsumer.AmmoConsumeType.PLAYER_AMMO -> {
                    val ammo = consumer.playerAmmoType ?: continue
                    playerAmmo[ammo] = maxOf(playerAmmo[ammo] ?: 0, magazines)
                }
                AmmoConsumer.AmmoConsumeType.ITEM -> {
                    val template = consumer.stack()
                    if (template.isEmpty) continue
                    // Item ammo matches on item plus components; a one-count copy is stored as the
                    // template for give.
                    val index = itemAmmo.indexOfFirst { ItemStack.isSameItemSameComponents(it.first, template) }
                    if (index < 0) itemAmmo.add(template.copyWithCount(1) to magazines)
                    else itemAmmo[index] = itemAmmo[index].first to maxOf(itemAmmo[index].second, magazines)
                }
                else -> Unit
            }
        }

        for ((ammo, magazines) in playerAmmo) {
            val before = ammo.get(player)
            // Fill the reserve up to this ammo type's limit.
            val room = (ammo.limit - before).coerceAtLeast(0)
            val granted = minOf(magazines, room)
            if (granted > 0) ammo.add(player, granted)
            // Whatever the reserve did not actually accept is handed out as items instead.
            val pending = (ammo.get(player) - before).coerceIn(0, granted)
            give(player, ammo.itemStack, magazines - pending)
        }
        for ((template, magazines) in itemAmmo) give(player, template, magazines)

        // Runs after the reserves above so TaCZ sees the restocked inventory.
        if (ModList.get().isLoaded("tacz")) TaczResupply.refill(player, guns)

        // Marking the inventory changed and broadcasting pushes the new counts to the client's
        // open menu.
        player.inventory.setChanged()
        player.containerMenu.broadcastChanges()
    }

    /**
     * An amount of zero or less gives nothing. Otherwise the amount is split into stacks no larger
     * than the max stack size, floored at 1 so the loop always makes progress.
     */
    fun give(player: ServerPlayer, template: ItemStack, amount: Int) {
        if (template.isEmpty) return
        var remaining = amount
        while (remaining > 0) {
            val stack = template.copyWithCount(minOf(remaining, template.maxStackSize.coerceAtLeast(1)))
            // The count is taken before add, because a successful add shrinks the stack.
            remaining -= stack.count
            player.inventory.add(stack)
            // Whatever does not fit in the inventory is dropped at the player's feet.
            if (!stack.isEmpty) player.drop(stack, false)
        }
    }
}
