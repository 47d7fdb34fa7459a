/*
 * The README example: plays the host for the mod on the stand-in host. It constructs the mod,
 * posts the mod-bus events the host would, puts players in a level and drives the mod's jobs,
 * printing what each did. Run: mvn -q compile exec:java
 */
package example

import com.example.sbwhelldiver.SbwHelldiver
import com.example.sbwhelldiver.entity.C4ChargeEntity
import com.example.sbwhelldiver.entity.FrvEntity
import com.example.sbwhelldiver.init.ModEntities
import com.example.sbwhelldiver.init.ModItems
import com.example.sbwhelldiver.item.C4Backpack
import com.example.sbwhelldiver.network.BackpackInteractPacket
import com.example.sbwhelldiver.network.BeaconNetwork
import com.example.sbwhelldiver.network.BeaconKeyPacket
import com.example.sbwhelldiver.network.BeaconQuickSlotPacket
import com.example.sbwhelldiver.network.BeaconThrowPacket
import com.example.sbwhelldiver.network.C4ActionPacket
import com.example.sbwhelldiver.stratagem.BeaconInput
import com.example.sbwhelldiver.item.SupplyBackpack
import net.minecraft.core.BlockPos
import net.minecraft.core.component.DataComponents
import net.minecraft.world.item.component.CustomData
import net.minecraft.server.MinecraftServer
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.block.Blocks
import net.neoforged.fml.StandInLoader
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent
import net.neoforged.neoforge.network.PacketDistributor
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent

fun main() {
    // The host constructs the mod, then posts registries, payload handlers and client setup.
    val host = StandInLoader.load(SbwHelldiver::class.java)
    host.postRegistries()
    host.post(RegisterPayloadHandlersEvent())
    host.post(FMLClientSetupEvent())
    println("loaded ${host.modId}: ${host.subscribers.size} event subscribers")

    val server = MinecraftServer()
    val level = server.overworld()
    for (x in -16..16) for (z in -16..16) level.setBlock(BlockPos(x, 63, z), Blocks.STONE.defaultBlockState(), 3)
    val player = ServerPlayer(server, level).apply { setPos(0.5, 64.0, 0.5) }
    server.playerList.placeNewPlayer(player, null)
    PacketDistributor.serverPlayer = player
    fun run(ticks: Int) = repeat(ticks) { server.tickServer() }

    // Packet round trip and a stratagem beacon throw.
    BeaconNetwork.CHANNEL.sendToServer(BeaconQuickSlotPacket(0))
    BeaconNetwork.CHANNEL.sendToServer(BeaconKeyPacket(0))
    BeaconNetwork.CHANNEL.sendToServer(BeaconKeyPacket(3))
    println("beacon keys on the server: ${BeaconInput.input(player.uuid)}")
    BeaconNetwork.CHANNEL.sendToServer(BeaconThrowPacket())
    println("beacon thrown: ${BeaconInput.lastThrow(player.uuid)}")

    // C4: draw the remote, throw a charge at the floor, detonate it.
    val pack = ItemStack(ModItems.C4_BACKPACK.get())
    player.setItemSlot(EquipmentSlot.CHEST, pack)
    player.xRot = 60f
    BeaconNetwork.CHANNEL.sendToServer(BackpackInteractPacket(player.id))
    run(20)
    BeaconNetwork.CHANNEL.sendToServer(C4ActionPacket(false, 6, 6, 10))
    run(40)
    val charges = level.getEntitiesOfClass(C4ChargeEntity::class.java, player.boundingBox.inflate(16.0))
    println("C4 thrown: ${charges.size} charge(s), backpack holds ${C4Backpack.charges(pack)}")
    player.setPos(12.5, 64.0, 12.5) // out of the blast
    BeaconNetwork.CHANNEL.sendToServer(C4ActionPacket(true, 0, 0, 0))
    run(10)
    println("C4 detonated: ${charges.count { it.isRemoved }} charge(s) gone")

    // Resupply from a supply case.
    val supply = ItemStack(ModItems.SUPPLY_BACKPACK.get())
    CustomData.update(DataComponents.CUSTOM_DATA, supply) { it.putInt("Cases", 0) }
    player.setItemSlot(EquipmentSlot.CHEST, supply)
    ModEntities.SUPPLY_CASE.get().create(level)!!.apply { setPos(player.x, player.y, player.z); level.addFreshEntity(this) }
    run(2)
    println("supply case collected: backpack holds ${SupplyBackpack.cases(supply)} cases, sounds ${level.sounds.map { it.sound.location.path }.takeLast(1)}")

    // FRV ride: a driver and a gunner, the gunner reloads the mounted gun.
    val frv = ModEntities.FRV.get().create(level)!!.apply { setPos(4.0, 64.0, 4.0); level.addFreshEntity(this) }
    val gunner = ServerPlayer(server, level).apply { setPos(4.0, 64.0, 4.0) }
    server.playerList.placeNewPlayer(gunner, null)
    player.setItemSlot(EquipmentSlot.CHEST, ItemStack.EMPTY)
    player.startRiding(frv); gunner.startRiding(frv)
    frv.gunAmmo = 10
    frv.requestGunReload(gunner)
    run(120)
    println("FRV: driver ${FrvEntity.isDriving(player)}, gunner ${frv.isGunner(gunner)}, gun ammo after reload ${frv.gunAmmo}")
}
