/*
 * Drives beacon input packets through the channel and reads the failure packets it answers with. A
 * throw with nothing drawn fails with NOT_DRAWN, and after a quick-slot draw a throw with no keys
 * fails with NO_INPUT. A throw after keys records the key sequence and empties the input, and
 * removing the player drops that record.
 */
package com.example.sbwhelldiver.network

import com.example.sbwhelldiver.TestHost
import com.example.sbwhelldiver.stratagem.BeaconInput
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class BeaconInputTest {
    @Test
    fun keysThrowAndFailures() {
        val world = TestHost.World()
        val player = world.player()
        // Starting on slot 8, the first throw reports NOT_DRAWN.
        player.inventory.selected = 8
        BeaconNetwork.CHANNEL.sendToServer(BeaconThrowPacket())
        // No tick is run before this check, so the failure answer is recorded during the send
        // itself.
        assertEquals(BeaconInput.Failure.NOT_DRAWN.ordinal, BeaconFailurePacket.last?.reason)
        BeaconNetwork.CHANNEL.sendToServer(BeaconQuickSlotPacket(2))
        world.run(1)
        assertEquals(2, player.inventory.selected, "the beacon stays drawn in its slot")
        BeaconNetwork.CHANNEL.sendToServer(BeaconThrowPacket())
        assertEquals(BeaconInput.Failure.NO_INPUT.ordinal, BeaconFailurePacket.last?.reason)
        for (key in listOf(0, 1, 3)) BeaconNetwork.CHANNEL.sendToServer(BeaconKeyPacket(key))
        BeaconNetwork.CHANNEL.sendToServer(BeaconThrowPacket())
        assertEquals(listOf(0, 1, 3), BeaconInput.lastThrow(player.uuid))
        assertTrue(BeaconInput.input(player.uuid).isEmpty())
        // Taking the player off the server's player list forgets its last throw.
        world.server.playerList.remove(player)
        assertEquals(null, BeaconInput.lastThrow(player.uuid))
    }
}
