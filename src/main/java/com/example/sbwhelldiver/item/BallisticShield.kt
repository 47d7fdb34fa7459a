/*
 * The ballistic shield carried in the off hand. While it is carried and not raised, the player
 * can still aim the main-hand gun over it.
 */
package com.example.sbwhelldiver.item

import com.example.sbwhelldiver.init.ModItems
import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.player.Player

object BallisticShield {
    fun canAim(player: Player): Boolean =
        player.offhandItem.`is`(ModItems.BALLISTIC_SHIELD.get()) &&
            !(player.isUsingItem && player.usedItemHand == InteractionHand.OFF_HAND)
}
