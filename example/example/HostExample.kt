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
import com.example.sbwhelldiver.entity.GroundFireEntity
import com.example.sbwhelldiver.entity.GuardDogFlightPath
import com.example.sbwhelldiver.entity.PelicanDeliveryEntity
import com.example.sbwhelldiver.init.ModBlocks
import com.tacz.guns.api.event.common.GunShootEvent
import com.example.sbwhelldiver.asset.FrvGunReload
import com.example.sbwhelldiver.client.FrvRenderer
import com.example.sbwhelldiver.entity.HellbombAudio
import net.minecraft.world.entity.Entity
import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.Minecraft
import net.minecraft.client.multiplayer.ClientLevel
import net.minecraft.client.player.LocalPlayer
import net.minecraft.client.renderer.MultiBufferSource
import net.minecraft.client.renderer.entity.EntityRendererProvider
import net.neoforged.neoforge.client.event.ViewportEvent
import com.example.sbwhelldiver.client.BlastParticle
import com.example.sbwhelldiver.client.HellbombBlastVisual
import net.minecraft.core.BlockPos
import net.minecraft.world.phys.Vec3
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.Mob
import net.minecraft.world.entity.MobCategory
import net.minecraft.world.entity.monster.Enemy
import net.minecraft.world.level.Level
import net.neoforged.fml.LogicalSide
import net.neoforged.fml.ModList
import net.neoforged.neoforge.common.NeoForge
import net.minecraft.core.component.DataComponents
import net.minecraft.world.item.component.CustomData
import net.minecraft.server.MinecraftServer
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.EquipmentSlot
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.block.Blocks
import net.neoforged.fml.StandInLoader
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent
import net.neoforged.neoforge.client.event.EntityRenderersEvent
import net.neoforged.neoforge.client.event.RegisterParticleProvidersEvent
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent
import net.neoforged.neoforge.network.PacketDistributor
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent

/** A hostile mob for the Pelican's cannon. */
class Raider(type: EntityType<Raider>, level: Level) : Mob(type, level), Enemy

/**
 * Built directly from EntityType.Builder rather than through the mod's registries, with a hitbox
 * 0.6 wide and 1.8 tall; Raider is an Enemy, which is what makes it a hostile target for the
 * Pelican's cannon below.
 */
val RAIDER: EntityType<Raider> = EntityType.Builder.of(::Raider, MobCategory.MONSTER).sized(0.6f, 1.8f).build("raider")

/**
 * The host's start, with TaCZ present too: it constructs the mod, then posts registries, payload
 * handlers, client setup and the client registration events.
 */
fun startHost(): StandInLoader {
    // TaCZ must be marked loaded before the mod is constructed, because SbwHelldiver's init checks
    // ModList once and only then registers TaczGunEvents on the game bus.
    ModList.get().setLoaded("tacz", true)
    // Loading constructs the SbwHelldiver object, whose init registers configs, registries, the
    // network channel and the C4 listeners; the registries are posted first so later events and
    // every ModItems or ModEntities lookup in main find their entries.
    return StandInLoader.load(SbwHelldiver::class.java).also { host ->
        host.postRegistries()
        host.post(RegisterPayloadHandlersEvent())
        host.post(FMLClientSetupEvent())
        host.post(EntityRenderersEvent.RegisterRenderers())
        host.post(RegisterParticleProvidersEvent())
        host.post(RegisterClientExtensionsEvent())
    }
}

/** A fresh server whose overworld has a stone floor at y 63 from -16 to 16. */
fun startServer(): MinecraftServer = MinecraftServer().also { server ->
    for (x in -16..16) for (z in -16..16) server.overworld().setBlock(BlockPos(x, 63, z), Blocks.STONE.defaultBlockState(), 3)
}

/** A fresh stand-in client, made the Minecraft instance, with a level and the local player at (0, 64, 0). */
fun startClient(): Minecraft = Minecraft().also { mc ->
    Minecraft.setInstance(mc)
    // The level is assigned before the player is built from it, and the particle engine shares it,
    // so particles emitted on this level are the ones main later counts in mc.particleEngine.
    mc.level = ClientLevel()
    mc.particleEngine.level = mc.level
    mc.player = LocalPlayer(mc.level).also { it.setPos(0.0, 64.0, 0.0); mc.level.addFreshEntity(it) }
    // The local player is also the camera entity, which the camera-angle event at the end of main
    // works from.
    mc.cameraEntity = mc.player
}

/**
 * Drives each feature in turn on one server and then one client, printing a line per feature;
 * later sections depend on state left by earlier ones, such as the players placed and the game
 * time set.
 */
fun main() {
    val host = startHost()
    println("loaded ${host.modId}: ${host.subscribers.size} event subscribers")

    val server = startServer()
    val level = server.overworld()
    val player = ServerPlayer(server, level).apply { setPos(0.5, 64.0, 0.5) }
    server.playerList.placeNewPlayer(player, null)
    // The sendToServer calls below are read back under player.uuid, so this player is set as the
    // distributor's server player before any packet is sent.
    PacketDistributor.serverPlayer = player
    // Each call advances the server by the given number of whole ticks.
    fun run(ticks: Int) = repeat(ticks) { server.tickServer() }

    // Packet round trip and a stratagem beacon throw.
    BeaconNetwork.CHANNEL.sendToServer(BeaconQuickSlotPacket(0))
    // Two beacon keys are sent after the quick slot; the next line prints what BeaconInput
    // recorded for this player.
    BeaconNetwork.CHANNEL.sendToServer(BeaconKeyPacket(0))
    BeaconNetwork.CHANNEL.sendToServer(BeaconKeyPacket(3))
    println("beacon keys on the server: ${BeaconInput.input(player.uuid)}")
    BeaconNetwork.CHANNEL.sendToServer(BeaconThrowPacket())
    println("beacon thrown: ${BeaconInput.lastThrow(player.uuid)}")

    // C4: draw the remote, throw a charge at the floor, detonate it.
    val pack = ItemStack(ModItems.C4_BACKPACK.get())
    player.setItemSlot(EquipmentSlot.CHEST, pack)
    // A pitch of 60 degrees faces the player down toward the stone floor, so the thrown charge
    // lands near them.
    player.xRot = 60f
    BeaconNetwork.CHANNEL.sendToServer(BackpackInteractPacket(player.id))
    run(20)
    BeaconNetwork.CHANNEL.sendToServer(C4ActionPacket(false, 6, 6, 10))
    run(40)
    // The charges are captured before detonation so the count after detonating checks isRemoved on
    // these same entity objects.
    val charges = level.getEntitiesOfClass(C4ChargeEntity::class.java, player.boundingBox.inflate(16.0))
    println("C4 thrown: ${charges.size} charge(s), backpack holds ${C4Backpack.charges(pack)}")
    player.setPos(12.5, 64.0, 12.5) // out of the blast
    BeaconNetwork.CHANNEL.sendToServer(C4ActionPacket(true, 0, 0, 0))
    run(10)
    println("C4 detonated: ${charges.count { it.isRemoved }} charge(s) gone")

    // Resupply from a supply case.
    val supply = ItemStack(ModItems.SUPPLY_BACKPACK.get())
    // Starting the backpack at 0 cases makes the count printed after collection equal what this
    // one case added.
    CustomData.update(DataComponents.CUSTOM_DATA, supply) { it.putInt("Cases", 0) }
    player.setItemSlot(EquipmentSlot.CHEST, supply)
    // Spawned at y 72, 8 blocks above the floor's top face at 64, so the 20 ticks that follow let
    // it fall and come to rest.
    val case = ModEntities.SUPPLY_CASE.get().create(level)!!.apply { setPos(player.x + 3, 72.0, player.z); level.addFreshEntity(this) }
    run(20)
    println("supply case dropped: resting on the floor at y ${case.y}")
    // Standing on the case's resting position is what the two ticks after it test for collection.
    player.setPos(case.x, case.y, case.z)
    run(2)
    println("supply case collected: backpack holds ${SupplyBackpack.cases(supply)} cases, sounds ${level.sounds.map { it.sound.location.path }.takeLast(1)}")

    // FRV ride: a driver and a gunner, the gunner reloads the mounted gun.
    val frv = ModEntities.FRV.get().create(level)!!.apply { setPos(4.0, 64.0, 4.0); level.addFreshEntity(this) }
    val gunner = ServerPlayer(server, level).apply { setPos(4.0, 64.0, 4.0) }
    server.playerList.placeNewPlayer(gunner, null)
    player.setItemSlot(EquipmentSlot.CHEST, ItemStack.EMPTY)
    // The player mounts first and the gunner second; the FRV print below checks the player as
    // driver and the second player as gunner.
    player.startRiding(frv); gunner.startRiding(frv)
    // Ammo is set to 10 before the reload request, so the ammo printed after 120 ticks shows what
    // the reload changed.
    frv.gunAmmo = 10
    frv.requestGunReload(gunner)
    run(120)
    // Posted on the game bus where TaczGunEvents was registered at load; the event's cancelled
    // flag is read back for a shooter who is driving the FRV.
    val shot = NeoForge.EVENT_BUS.post(GunShootEvent(player, ItemStack.EMPTY, LogicalSide.SERVER))
    println("TaCZ shot by the FRV driver cancelled: ${shot.isCanceled}")
    println("FRV: driver ${FrvEntity.isDriving(player)}, gunner ${frv.isGunner(gunner)}, gun ammo after reload ${frv.gunAmmo}")

    // Shells: a mortar shell falls on the floor and blasts.
    val mortar = ModEntities.MORTAR_SHELL.get().create(level)!!.apply { setPos(-8.5, 70.0, -8.5); shoot(0.0, -1.0, 0.0, 2f, 0f) }
    // Fired straight down at speed 2 from y 70, the shell has 6 blocks to fall before reaching the
    // floor's top at 64.
    level.addFreshEntity(mortar)
    run(10)
    println("mortar shell: exploded at ${mortar.impactPosition}")

    // Ground fire: sentry fire laid around a point, then out after its lifetime.
    GroundFireEntity.create(level, Vec3(-8.5, 64.0, 8.5), radius = 2.0, lifetimeTicks = 20)
    // The centre (-8.5, 64, 8.5) lies in block cell (-9, 64, 8), flooring each coordinate, so that
    // cell is checked right after the fire is laid and again later.
    println("ground fire: burning at the centre ${level.getBlockState(BlockPos(-9, 64, 8)).`is`(ModBlocks.SENTRY_FIRE.get())}")
    // SentryFireBlock re-checks its cell every 5 ticks and removes itself once no ground fire zone
    // covers it, so 40 ticks leaves room past the 20-tick lifetime.
    run(40)
    println("ground fire: out after its lifetime ${!level.getBlockState(BlockPos(-9, 64, 8)).`is`(ModBlocks.SENTRY_FIRE.get())}")

    // Guard dog flight path around a pillar.
    for (y in 64..66) level.setBlock(BlockPos(3, y, -8), Blocks.STONE.defaultBlockState(), 3)
    // The pillar at x 3 fills z -8, the cell holding z -7.5, so it stands on the straight line
    // from x 0.5 to 6.5. The drone is never added to the level and serves only as the path's
    // entity.
    val drone = ModEntities.SUPPLY_CASE.get().create(level)!!.apply { setPos(0.5, 65.0, -7.5) }
    println("guard dog path: detour at ${GuardDogFlightPath(drone).next(Vec3(6.5, 65.0, -7.5))}")

    // The Pelican hovers over the player and its cannon fires at a hostile raider.
    val raider = Raider(RAIDER, level).apply { setPos(10.5, 64.0, 10.5); setMaxHealth(1000f); health = 1000f }
    // With 1000 health the raider survives the cannon, so its remaining health shows the damage
    // dealt.
    level.addFreshEntity(raider)
    val pelican = ModEntities.PELICAN_DELIVERY.get().create(level)!!.also { level.addFreshEntity(it) }
    pelican.launch(Vec3(0.5, 90.0, 0.5), 0f, player.uuid)
    // The run covers the Pelican's approach plus 60 more ticks, so it is hovering and firing by
    // the print.
    run(PelicanDeliveryEntity.APPROACH_TICKS.toInt() + 60)
    println("Pelican: hovering at ${pelican.position()}, its cannon took the raider to ${raider.health} health")
    server.playerList.remove(gunner)
    server.playerList.remove(player)
    // Both players are removed first; the check reads the beacon state of the player who threw
    // earlier.
    println("logout: the player's beacon input dropped ${BeaconInput.lastThrow(player.uuid) == null}")

    // The client side, on the stand-in client: a level with the local player in an FRV and a
    // Pelican arriving; the renderers, sounds and effects run and record what they draw.
    val mc = startClient()
    val clientLevel = mc.level
    val local = mc.player
    // An ammo count of 73 is what the FRV renderer is expected to draw on the gun counter, and
    // mc.font.drawn records it.
    val clientFrv = ModEntities.FRV.get().create(clientLevel)!!.also { it.setPos(0.0, 64.0, 0.0); clientLevel.addFreshEntity(it); local.startRiding(it); it.gunAmmo = 73 }
    val context = EntityRendererProvider.Context(mc.entityRenderDispatcher)
    FrvRenderer(context).render(clientFrv, 0f, 0f, PoseStack(), MultiBufferSource.BufferSource(), 0)
    val arriving = ModEntities.PELICAN_DELIVERY.get().create(clientLevel)!!.also { clientLevel.addFreshEntity(it) }
    arriving.launch(Vec3(0.0, 90.0, 0.0), 0f, null)
    // Placed 40 blocks from its target on the z axis after launch, so the 40 client ticks show it
    // arriving.
    arriving.setPos(0.0, 90.0, -40.0)
    clientLevel.setGameTime(70)
    repeat(40) { mc.tick() }
    println("client: FRV gun counter ${mc.font.drawn}, sounds ${mc.soundManager.played.map { it.location.path }.distinct()}")
    println("client: Pelican smoke puffs ${mc.particleEngine.particles.size}, reload cues ${FrvGunReload.soundsByTick}")
    // Clearing the recorded text means the armed backpack's print shows only what its own renderer
    // drew.
    mc.font.drawn.clear()
    // A fresh RegisterRenderers event is posted to the host just to collect the mod's renderer
    // providers by entity type.
    val renderers = EntityRenderersEvent.RegisterRenderers().also { host.post(it) }.entityRenderers
    // The fuse ends 100 ticks after the client level's current game time.
    val armed = ModEntities.ARMED_HELLBOMB_BACKPACK.get().create(clientLevel)!!.apply { fuseEnd = clientLevel.gameTime + 100L }
    @Suppress("UNCHECKED_CAST")
    (renderers[armed.type] as EntityRendererProvider<Entity>).create(context).render(armed, 0f, 0f, PoseStack(), MultiBufferSource.BufferSource(), 0)
    println("client: armed hellbomb backpack in the world, drawn ${mc.font.drawn}")
    mc.particleEngine.particles.clear()
    val diver = ServerPlayer(server, level).apply { setPos(40.5, 64.0, 0.5) }
    server.playerList.placeNewPlayer(diver, null)
    ModEntities.HELLBOMB.get().create(level)!!.apply { setPos(0.5, 64.0, 0.5); level.addFreshEntity(this); arm() }
    // Running the server for the hellbomb's full fuse reaches its blast; only BlastParticle
    // entries are counted in the client engine.
    run(HellbombAudio.FUSE_TICKS.toInt())
    println("client: hellbomb blast particles ${mc.particleEngine.particles.count { it is BlastParticle }}")
    mc.particleEngine.particles.clear()
    ModEntities.MORTAR_FIELD.get().create(clientLevel)!!.apply { radius = 4.0; setPos(0.0, 64.0, 8.0); clientLevel.addFreshEntity(this) }
    repeat(10) { mc.tick() }
    println("client: smoke field puffs ${mc.particleEngine.particles.count { it is BlastParticle }}")
    val at = Vec3(0.0, 70.0, 0.0)
    BlastParticle.emit(clientLevel, BlastParticle.Kind.EMBER, at, Vec3(0.0, 0.5, 0.0), 1f, 0.1f, 10, 0, 0f, HellbombBlastVisual.Lighting(at, 0L, 10.0), 0f)
    // The last particle is the ember just emitted; ticking the engine five times moves it before
    // its height is printed.
    val ember = mc.particleEngine.particles.last().also { repeat(5) { mc.particleEngine.tick() } }
    println("client: blast ember rose to ${ember.pos.y}")
    val battlement = ModEntities.GRENADIER_BATTLEMENT.get().create(clientLevel)!!.also { it.setPos(0.0, 64.0, 0.0); clientLevel.addFreshEntity(it) }
    // The player leaves the FRV first, so HmgClient.mounted, which prefers an FRV the player guns,
    // sees the battlement instead.
    local.stopRiding(); local.startRiding(battlement)
    val angles = ViewportEvent.ComputeCameraAngles(mc.gameRenderer, mc.gameRenderer.mainCamera, 1.0, 0f, 0f, 5f)
    // The event is posted on the game bus so the mod's listeners can change the camera and the
    // angles; the position and roll are read after it returns.
    NeoForge.EVENT_BUS.post(angles)
    println("client: grenadier optic camera at ${mc.gameRenderer.mainCamera.position}, roll ${angles.roll}")
}
