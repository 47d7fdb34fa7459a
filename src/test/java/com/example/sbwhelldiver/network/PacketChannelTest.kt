package com.example.sbwhelldiver.network

import com.example.sbwhelldiver.TestHost
import com.example.sbwhelldiver.stratagem.BeaconInput
import net.minecraft.world.phys.Vec3
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class PacketChannelTest {
    @Test
    fun serverAndClientBoundPacketsReachTheirHandlers() {
        val player = TestHost.World().player()
        BeaconNetwork.CHANNEL.sendToServer(BeaconQuickSlotPacket(0))
        BeaconNetwork.CHANNEL.sendToServer(BeaconKeyPacket(2))
        assertEquals(listOf(2), BeaconInput.input(player.uuid))
        BeaconNetwork.CHANNEL.sendTo(HellbombBlastPacket(Vec3(1.0, 2.0, 3.0)), player)
        assertEquals(Vec3(1.0, 2.0, 3.0), HellbombBlastPacket.last?.pos)
    }
}
