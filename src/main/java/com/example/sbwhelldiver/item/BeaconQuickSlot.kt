/*
 * Server record of the stratagem beacon quick slot each player has drawn. Drawing another tool,
 * such as the C4 remote, deselects it.
 */
package com.example.sbwhelldiver.item

import com.google.common.collect.MapMaker
import net.minecraft.world.entity.player.Player

object BeaconQuickSlot {
    private val selections = MapMaker().weakKeys().makeMap<Player, Int>()

    fun select(player: Player, slot: Int) {
        selections[player] = slot
    }

    fun selected(player: Player): Int? = selections[player]

    fun deselect(player: Player) {
        selections.remove(player)
    }
}
