/*
 * Per-player stratagem beacon input on the server, fed by BeaconQuickSlotPacket (draw the beacon in
 * a hotbar slot), BeaconKeyPacket (the arrow keys of the code) and BeaconThrowPacket. A throw needs
 * the beacon drawn and at least one key; otherwise the client gets BeaconFailurePacket. Selecting
 * another hotbar slot puts the beacon away, and logging out drops the player's input.
 */
package com.example.sbwhelldiver.stratagem

import com.example.sbwhelldiver.item.BeaconQuickSlot
import com.example.sbwhelldiver.item.C4Loadout
import com.example.sbwhelldiver.network.BeaconFailurePacket
import com.example.sbwhelldiver.network.BeaconNetwork
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import net.minecraft.server.level.ServerPlayer

object BeaconInput {
    /** The ordinal is sent in BeaconFailurePacket. */
    enum class Failure { NOT_DRAWN, NO_INPUT }

    private val keys = ConcurrentHashMap<UUID, MutableList<Int>>()
    private val thrown = ConcurrentHashMap<UUID, List<Int>>()

    /** A slot outside 0..8 puts the beacon away. Drawing it puts the C4 remote away. */
    fun quickSlot(player: ServerPlayer, slot: Int) {
        keys.remove(player.uuid)
        if (slot !in 0..8) {
            BeaconQuickSlot.deselect(player)
            return
        }
        C4Loadout.deselect(player)
        BeaconQuickSlot.select(player, slot)
        player.inventory.selected = slot
        keys[player.uuid] = mutableListOf()
    }

    /** Keys 0..3 are added to the code while the beacon is drawn; -1 clears it. */
    fun key(player: ServerPlayer, key: Int) {
        val code = keys[player.uuid]?.takeIf { BeaconQuickSlot.selected(player) != null } ?: return
        if (key == -1) code.clear() else if (key in 0..3) code.add(key)
    }

    fun input(uuid: UUID): List<Int> = keys[uuid]?.toList().orEmpty()

    /** The code of the player's last throw. */
    fun lastThrow(uuid: UUID): List<Int>? = thrown[uuid]

    fun throwBeacon(player: ServerPlayer) {
        val code = keys[player.uuid]
        val failure = when {
            code == null || BeaconQuickSlot.selected(player) == null -> Failure.NOT_DRAWN
            code.isEmpty() -> Failure.NO_INPUT
            else -> null
        }
        if (failure != null) {
            BeaconNetwork.CHANNEL.sendTo(BeaconFailurePacket(failure.ordinal), player)
            return
        }
        thrown[player.uuid] = code!!.toList()
        code.clear()
    }

    fun observeHands(player: ServerPlayer) {
        val slot = BeaconQuickSlot.selected(player) ?: return
        if (player.inventory.selected != slot) quickSlot(player, -1)
    }

    fun logout(uuid: UUID) {
        keys.remove(uuid)
        thrown.remove(uuid)
    }
}
