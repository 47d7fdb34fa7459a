/*
 * Client-side tests, each on a client from TestHost.client(). They render mod entities, the
 * terminal's block entity and the supply backpack into buffers, then check the drawn text, vertex
 * counts and pose stack balance. They also tick sounds and particles and post camera and GUI
 * events. One test also runs a server world from TestHost.World and checks that its effects reach
 * the client or the renderers.
 */
package com.example.sbwhelldiver.client

import com.example.sbwhelldiver.TestHost
import com.example.sbwhelldiver.asset.FrvGunReload
import com.example.sbwhelldiver.entity.AbstractHellpodEntity
import com.atsuishio.superbwarfare.item.gun.GunItem
import com.example.sbwhelldiver.init.ModBlocks
import com.example.sbwhelldiver.init.ModEntities
import com.example.sbwhelldiver.init.ModItems
import com.example.sbwhelldiver.survival.TacticalTerminalBlockEntity
import com.mojang.blaze3d.systems.RenderSystem
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider
import net.minecraft.core.BlockPos
import net.minecraft.core.component.DataComponents
import net.minecraft.nbt.CompoundTag
import net.minecraft.resources.ResourceLocation
import net.minecraft.world.item.Item
import net.minecraft.world.item.ItemStack
import net.minecraft.world.item.component.CustomData
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent
import net.neoforged.neoforge.client.event.ViewportEvent
import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.renderer.MultiBufferSource
import net.minecraft.client.renderer.entity.EntityRendererProvider
import net.minecraft.world.phys.Vec3
import net.neoforged.neoforge.common.NeoForge
import com.example.sbwhelldiver.entity.FrvEntity
import com.example.sbwhelldiver.entity.HellbombAudio
import net.minecraft.world.entity.Entity
import net.neoforged.neoforge.client.event.EntityRenderersEvent
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ClientJobsTest {
    /**
     * This is a getter, so each use builds the context from whichever client instance is current.
     */
    private val context get() = EntityRendererProvider.Context(net.minecraft.client.Minecraft.getInstance().entityRenderDispatcher)

    @Test
    fun frvRendersItsGunCountAndRunsEngineSoundsAndReloadTimeline() {
        val mc = TestHost.client()
        // The player rides the new FRV, which the engine sounds and the ammo count drawn by the
        // renderer rely on.
        val frv = ModEntities.FRV.get().create(mc.level)!!.also { mc.level.addFreshEntity(it); mc.player.startRiding(it) }
        frv.gunAmmo = 42
        val pose = PoseStack()
        FrvRenderer(context).render(frv, 0f, 0f, pose, MultiBufferSource.BufferSource(), 0)
        assertTrue("42" in mc.font.drawn)
        // PoseStack.clear() is true only when one entry is left, so the renderer must pop every
        // pose it pushed.
        assertTrue(pose.clear())
        repeat(40) { mc.tick() }
        val engine = mc.soundManager.played.toList()
        // After 40 ticks at least one engine sound must have played, and each one must still be
        // active while the FRV exists.
        assertTrue(engine.isNotEmpty() && engine.all(mc.soundManager::isActive))
        val spin = frv.wheelSpin(FrvEntity.Wheel.LEFT_FRONT, 1f)
        // Moving one block along the FRV's yaw and ticking must increase the left front wheel's
        // spin.
        frv.setPos(frv.position().add(Vec3.directionFromRotation(0f, frv.yRot)))
        mc.tick()
        assertTrue(frv.wheelSpin(FrvEntity.Wheel.LEFT_FRONT, 1f) > spin, "the wheels turn as the FRV moves")
        frv.discard()
        mc.tick()
        // Once the FRV is discarded, one tick must stop every engine sound recorded earlier.
        assertTrue(engine.none(mc.soundManager::isActive))
        assertEquals(100L, FrvGunReload.durationTicks)
        // The reload timeline lasts 100 ticks and plays exactly the cover-open sound at tick 5.
        assertEquals(listOf("frv_gun_cover_open"), FrvGunReload.soundsByTick[5L])
    }

    @Test
    fun pelicanCuesAndSmokeAndSiloPoses() {
        val mc = TestHost.client()
        val pelican = ModEntities.PELICAN_DELIVERY.get().create(mc.level)!!.also { mc.level.addFreshEntity(it) }
        pelican.launch(Vec3(0.0, 90.0, 0.0), 0f, null)
        pelican.setPos(0.0, 90.0, -40.0)
        mc.level.setGameTime(70)
        // Particles are set to ALL so the Pelican's smoke is not filtered out during the two ticks
        // that follow.
        mc.options.particles().set(net.minecraft.client.ParticleStatus.ALL)
        repeat(2) { mc.tick() }
        assertTrue(mc.soundManager.played.any { it.location.path == "pelican_arrive" })
        assertTrue(mc.particleEngine.particles.isNotEmpty())

        val pod = ModEntities.ITEM_DELIVERY_HELLPOD.get().create(mc.level)!!
        // enter is private, so reflection puts the pod straight into DEPLOYING. The clock then
        // moves 21 ticks before the iris closure is read at a partial tick of 0.5.
        val phase = AbstractHellpodEntity::class.java.getDeclaredMethod("enter", AbstractHellpodEntity.Phase::class.java).apply { isAccessible = true }
        phase.invoke(pod, AbstractHellpodEntity.Phase.DEPLOYING)
        mc.level.setGameTime(mc.level.gameTime + 21)
        assertEquals(0.5f, SoloSiloVisual.irisClosure(pod, 0.5f), 1e-6f)
        val pose = PoseStack()
        SoloSiloVisual.drawPayload(pod, 0f, pose, MultiBufferSource.BufferSource(), 0)
        assertTrue(pose.clear())
    }

    @Test
    fun effectsMoveFadeAndDraw() {
        val mc = TestHost.client()
        val at = Vec3(0.0, 70.0, 0.0)
        for (kind in listOf(BlastParticle.Kind.EMBER, BlastParticle.Kind.DUST))
            BlastParticle.emit(mc.level, kind, at, Vec3(0.0, 0.5, 0.0), 1f, 0.1f, 10, 0, 0f, HellbombBlastVisual.Lighting(at, 0L, 10.0), 0f)
        // The destructuring relies on exactly two particles, held in emission order.
        val (ember, dust) = mc.particleEngine.particles.toList()
        repeat(5) { mc.particleEngine.tick() }
        // After five ticks, both particles have risen, by different amounts. Ten ticks later, none
        // remain.
        assertTrue(ember.pos.y > at.y && dust.pos.y > at.y && ember.pos.y != dust.pos.y, "each kind moves its own way")
        repeat(10) { mc.particleEngine.tick() }
        assertTrue(mc.particleEngine.particles.isEmpty())

        val charge = ModEntities.C4_CHARGE.get().create(mc.level)!!.apply { setPos(1.0, 64.0, 0.0) }
        // blink counts the vertices drawn for the charge: some at tickCount 0 and none at
        // tickCount 8.
        fun blink() = MultiBufferSource.BufferSource().also { C4ChargeRenderer(context).render(charge, 0f, 0f, PoseStack(), it, 0) }.vertices.size
        assertTrue(blink() > 0)
        charge.tickCount = 8
        assertEquals(0, blink())

        // Renderers are built from the providers registered through the host, so draw works for
        // any mod entity type.
        val renderers = EntityRenderersEvent.RegisterRenderers().also { TestHost.loader.post(it) }.entityRenderers
        fun draw(entity: Entity, yaw: Float = 0f, buffers: MultiBufferSource.BufferSource = MultiBufferSource.BufferSource()) = buffers.also {
            @Suppress("UNCHECKED_CAST")
            (renderers[entity.type] as EntityRendererProvider<Entity>).create(context).render(entity, yaw, 0f, PoseStack(), it, 0)
        }
        val armed = ModEntities.ARMED_HELLBOMB_BACKPACK.get().create(mc.level)!!.apply { fuseEnd = mc.level.gameTime + 100L }
        draw(armed)
        // A fuse ending 100 ticks ahead is shown as 5, that is 100 ticks at 20 per second.
        assertTrue("5" in mc.font.drawn, "armed countdown in whole seconds, in the world")

        // This part runs a server world with the player 40 blocks from the hellbomb. Running the
        // fuse length lets the blast's particles reach the client.
        val world = TestHost.World()
        world.player(x = 40.5)
        ModEntities.HELLBOMB.get().create(world.level)!!.apply { setPos(0.5, 64.0, 0.5); world.level.addFreshEntity(this); arm() }
        world.run(HellbombAudio.FUSE_TICKS.toInt())
        assertTrue(mc.particleEngine.particles.any { it is BlastParticle }, "the blast reaches the client")
        mc.particleEngine.particles.clear()
        ModEntities.MORTAR_FIELD.get().create(mc.level)!!.apply { radius = 3.0; mc.level.addFreshEntity(this) }
        mc.tick()
        // A mortar field of radius 3 must add exactly one particle in a single tick.
        assertTrue(mc.particleEngine.particles.single() is BlastParticle, "a smoke field smokes")

        fun caseX(yaw: Float) = draw(ModEntities.SUPPLY_CASE.get().create(mc.level)!!, yaw).vertices.first().x
        // The first vertex's x must be mirrored at a yaw of 180 compared with a yaw of 0.
        assertEquals(-caseX(0f), caseX(180f), 1e-6f, "the case turns to its yaw")
        val container = ModEntities.MACHINE_CONTAINER.get().create(world.level)!!.apply { setPos(0.5, 70.0, 0.5); world.level.addFreshEntity(this) }
        // At y 70 the container draws nothing before it ticks, because braking starts false.
        assertTrue(draw(container).vertices.isEmpty())
        world.run(1)
        // One server tick finds a non-air block within the 12 blocks below y 70, so braking turns
        // on and the jets are drawn.
        assertTrue(draw(container).vertices.isNotEmpty(), "braking jets near the ground")

        val terminal = TacticalTerminalBlockEntity(BlockPos.ZERO, ModBlocks.TACTICAL_TERMINAL.get().defaultBlockState())
        val screen = MultiBufferSource.BufferSource()
        TacticalTerminalRenderer(BlockEntityRendererProvider.Context(mc.font)).render(terminal, 0f, PoseStack(), screen, 0, 0)
        // A default terminal has its screen on, and its renderer must emit 8 vertices.
        assertEquals(8, screen.vertices.size)
        val backpack = MultiBufferSource.BufferSource()
        val pack = ItemStack(ModItems.SUPPLY_BACKPACK.get()).also { CustomData.update(DataComponents.CUSTOM_DATA, it) { tag -> tag.putInt("Cases", 2) } }
        SupplyBackpackVisual.draw(pack, PoseStack(), backpack, 0)
        // Cases set to 2 gives the pack plus two cases at 4 vertices each: (1 + 2) * 4 = 12.
        assertEquals((1 + 2) * 4, backpack.vertices.size, "the test mesh's pack and its two remaining cases")
    }

    @Test
    fun mountedCameraHudDepthAndShieldReload() {
        val mc = TestHost.client()
        val weapon = ModEntities.GRENADIER_BATTLEMENT.get().create(mc.level)!!.also { mc.level.addFreshEntity(it); mc.player.startRiding(it) }
        // The previous rotations are set too, so interpolation at any partial tick yields yaw 30
        // and pitch 80.
        mc.player.apply { yRot = 30f; yRotO = 30f; xRot = 80f; xRotO = 80f }
        val camera = mc.gameRenderer.mainCamera
        val angles = ViewportEvent.ComputeCameraAngles(mc.gameRenderer, camera, 0.0, 0f, 0f, 5f)
        NeoForge.EVENT_BUS.post(angles)
        assertEquals(listOf(30f, 80f, 0f), listOf(angles.yaw, angles.pitch, angles.roll))
        // While the player mounts the battlement, the camera angles come from the player with no
        // roll, and the position comes from the weapon's getCameraPosition.
        assertEquals(weapon.getCameraPosition(0f, mc.player, false, true), camera.position)

        // Depth is switched off first. The ammo layer's post event must leave it off outside a
        // Superb Warfare vehicle and turn both depth settings on inside the FRV.
        RenderSystem.depthMask(false); RenderSystem.disableDepthTest()
        NeoForge.EVENT_BUS.post(RenderGuiLayerEvent.Post(null, null, ResourceLocation.fromNamespaceAndPath("superbwarfare", "ammo")))
        assertFalse(RenderSystem.depthMask, "not in a Superb Warfare vehicle")
        ModEntities.FRV.get().create(mc.level)!!.also { mc.level.addFreshEntity(it); mc.player.stopRiding(); mc.player.startRiding(it) }
        NeoForge.EVENT_BUS.post(RenderGuiLayerEvent.Post(null, null, ResourceLocation.fromNamespaceAndPath("superbwarfare", "ammo")))
        assertTrue(RenderSystem.depthMask && RenderSystem.depthTest)

        // gun builds a GunItem stack whose custom data holds a GunData tag of the given ints.
        fun gun(vararg values: Pair<String, Int>) = ItemStack(GunItem(Item.Properties())).also { stack ->
            CustomData.update(DataComponents.CUSTOM_DATA, stack) { tag -> tag.put("GunData", CompoundTag().apply { values.forEach { (k, v) -> putInt(k, v) } }) }
        }
        assertEquals(DirectionalShieldArmBlend.ReloadPhase.IDLE, SuperbShieldReload.phase(gun(), 0f))
        // In stage 1, ReloadTime 30 of 40 maps to HANDLING, and 2 of 40 maps to RETURN. Stage 3
        // with FinishTimer 2 also maps to RETURN, and an empty tag maps to IDLE.
        assertEquals(DirectionalShieldArmBlend.ReloadPhase.HANDLING, SuperbShieldReload.phase(gun("ReloadStage" to 1, "ReloadTime" to 30, "NormalReloadTime" to 40), 0f))
        assertEquals(DirectionalShieldArmBlend.ReloadPhase.RETURN, SuperbShieldReload.phase(gun("ReloadStage" to 1, "ReloadTime" to 2, "NormalReloadTime" to 40), 0f))
        assertEquals(DirectionalShieldArmBlend.ReloadPhase.RETURN, SuperbShieldReload.phase(gun("ReloadStage" to 3, "FinishTimer" to 2), 0f))
    }
}
