/*
 * Sends the block-damage request on and off through the channel. It checks that the per-player
 * setting and the state carried back by the answering packet both follow it, with no tick run
 * between sending and checking.
 */
package com.example.sbwhelldiver.network

import com.example.sbwhelldiver.TestHost
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class PacketChannelTest {
    @Test
    fun aRequestIsAnsweredByItsStatePacketThroughTheChannel() {
        val player = TestHost.World().player()
        BeaconNetwork.CHANNEL.sendToServer(ExplosionBlockDamageRequestPacket(true))
        assertTrue(ExplosionBlockDamageRequestPacket.enabled(player))
        assertTrue(ExplosionBlockDamageStatePacket.enabled)
        BeaconNetwork.CHANNEL.sendToServer(ExplosionBlockDamageRequestPacket(false))
        assertFalse(ExplosionBlockDamageStatePacket.enabled)
    }
}
