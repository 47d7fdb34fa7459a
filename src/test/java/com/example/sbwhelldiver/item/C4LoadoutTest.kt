/*
 * Runs the C4 backpack loadout end to end through the packet channel on a test world. A backpack
 * interact draws the remote, an action packet throws a charge that sticks to a block face, and a
 * second action packet removes it. A final interact leaves nothing selected. Between steps the
 * test checks the charge counts in the backpack and the rack.
 */
package com.example.sbwhelldiver.item

import com.example.sbwhelldiver.TestHost
import com.example.sbwhelldiver.entity.C4ChargeEntity
import com.example.sbwhelldiver.init.ModItems
import com.example.sbwhelldiver.network.BackpackInteractPacket
import com.example.sbwhelldiver.network.BeaconNetwork
import com.example.sbwhelldiver.network.C4ActionPacket
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.item.ItemStack
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class C4LoadoutTest {
    @Test
    fun drawThrowStickAndDetonate() {
        val world = TestHost.World()
        val player = world.player()
        val pack = ItemStack(ModItems.C4_BACKPACK.get())
        player.setItemSlot(EquipmentSlot.CHEST, pack)
        // Pitches the view 60 degrees downward before the throw.
        player.xRot = 60f
        BeaconNetwork.CHANNEL.sendToServer(BackpackInteractPacket(player.id))
        world.run(20)
        assertTrue(C4Loadout.selected(player)?.item is C4Remote)
        // The action packet with false is the one followed by a charge in the world; its three
        // numbers go in unchanged.
        BeaconNetwork.CHANNEL.sendToServer(C4ActionPacket(false, 6, 6, 10))
        world.run(40)
        // single() fails if the 16-block box around the player holds no charge or more than one.
        val charge = world.level.getEntitiesOfClass(C4ChargeEntity::class.java, player.boundingBox.inflate(16.0)).single()
        assertNotNull(charge.renderNormal(0f), "stuck to a face")
        assertEquals(5, C4Backpack.charges(pack))
        // After the throw the backpack reports 5 and the rack 4, so one charge has moved from the
        // rack back into the chamber.
        assertEquals(4, C4Loadout.rackCount(player, pack), "chamber reloaded from the rack")
        player.setPos(12.5, 64.0, 12.5)
        // This action packet carries true, and within 10 ticks the stuck charge is removed.
        BeaconNetwork.CHANNEL.sendToServer(C4ActionPacket(true, 0, 0, 0))
        world.run(10)
        assertTrue(charge.isRemoved)
        BeaconNetwork.CHANNEL.sendToServer(BackpackInteractPacket(player.id))
        world.run(20)
        // A second interact with the remote drawn leaves no loadout item selected.
        assertNull(C4Loadout.selected(player))
    }
}
