/*
 * The mod's items: the C4 remote and backpack, the supply, guard dog and hellbomb backpacks and
 * the ballistic shield.
 */
package com.example.sbwhelldiver.init

import com.example.sbwhelldiver.item.C4Backpack
import com.example.sbwhelldiver.item.C4Remote
import com.example.sbwhelldiver.item.GuardDogBackpack
import com.example.sbwhelldiver.item.SupplyBackpack
import net.minecraft.core.registries.Registries
import net.minecraft.world.item.Item
import net.neoforged.neoforge.registries.DeferredHolder
import net.neoforged.neoforge.registries.DeferredRegister

/**
 * Items are registered under the same namespace as the other registries.
 */
object ModItems {
    val REGISTRY: DeferredRegister<Item> = DeferredRegister.create(Registries.ITEM, "sbw_helldiver")

    /**
     * Every item here stacks to 1, so each backpack stack carries its own custom data, such as its
     * charge or case count, and never merges with another stack.
     */
    val C4_REMOTE: DeferredHolder<Item, C4Remote> = REGISTRY.register("c4_remote") { -> C4Remote(Item.Properties().stacksTo(1)) }
    val C4_BACKPACK: DeferredHolder<Item, C4Backpack> = REGISTRY.register("c4_backpack") { -> C4Backpack(Item.Properties().stacksTo(1)) }
    val SUPPLY_BACKPACK: DeferredHolder<Item, SupplyBackpack> =
        REGISTRY.register("supply_backpack") { -> SupplyBackpack(Item.Properties().stacksTo(1)) }
    val GUARD_DOG_BACKPACK: DeferredHolder<Item, GuardDogBackpack> =
        REGISTRY.register("guard_dog_backpack") { -> GuardDogBackpack(Item.Properties().stacksTo(1)) }
    /**
     * The hellbomb backpack and ballistic shield are plain items with no behaviour of their own.
     * Their behaviour comes from code that checks for them, for example `BallisticShield.canAim`
     * comparing the off-hand item with this holder.
     */
    val HELLBOMB_BACKPACK: DeferredHolder<Item, Item> = REGISTRY.register("hellbomb_backpack") { -> Item(Item.Properties().stacksTo(1)) }
    val BALLISTIC_SHIELD: DeferredHolder<Item, Item> = REGISTRY.register("ballistic_shield") { -> Item(Item.Properties().stacksTo(1)) }
}
