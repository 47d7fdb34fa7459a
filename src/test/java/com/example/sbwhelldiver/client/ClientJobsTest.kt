package com.example.sbwhelldiver.client

import com.example.sbwhelldiver.TestHost
import com.example.sbwhelldiver.asset.FrvGunReload
import com.example.sbwhelldiver.entity.AbstractHellpodEntity
import com.example.sbwhelldiver.init.ModEntities
import com.mojang.blaze3d.vertex.PoseStack
import net.minecraft.client.renderer.MultiBufferSource
import net.minecraft.client.renderer.entity.EntityRendererProvider
import net.minecraft.world.phys.Vec3
import net.neoforged.neoforge.client.event.ClientTickEvent
import net.neoforged.neoforge.common.NeoForge
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class ClientJobsTest {
    private val context get() = EntityRendererProvider.Context(net.minecraft.client.Minecraft.getInstance().entityRenderDispatcher)

    @Test
    fun frvRendersItsGunCountAndRunsEngineSoundsAndReloadTimeline() {
        val mc = TestHost.client()
        val frv = ModEntities.FRV.get().create(mc.level)!!.also { mc.level.addFreshEntity(it); mc.player.startRiding(it) }
        frv.gunAmmo = 42
        val pose = PoseStack()
        FrvRenderer(context).render(frv, 0f, 0f, pose, MultiBufferSource.BufferSource(), 0)
        assertTrue("42" in mc.font.drawn)
        assertTrue(pose.clear())
        repeat(40) { NeoForge.EVENT_BUS.post(ClientTickEvent.Post()) }
        val engine = mc.soundManager.played.toList()
        assertTrue(engine.isNotEmpty() && engine.all(mc.soundManager::isActive))
        frv.discard()
        NeoForge.EVENT_BUS.post(ClientTickEvent.Post())
        assertTrue(engine.none(mc.soundManager::isActive))
        assertEquals(100L, FrvGunReload.durationTicks)
        assertEquals(listOf("frv_gun_cover_open"), FrvGunReload.soundsByTick[5L])
    }

    @Test
    fun pelicanCuesAndSmokeAndSiloPoses() {
        val mc = TestHost.client()
        val pelican = ModEntities.PELICAN_DELIVERY.get().create(mc.level)!!.also { mc.level.addFreshEntity(it) }
        pelican.launch(Vec3(0.0, 90.0, 0.0), 0f, null)
        pelican.setPos(0.0, 90.0, -40.0)
        mc.level.setGameTime(70)
        mc.options.particles().set(net.minecraft.client.ParticleStatus.ALL)
        NeoForge.EVENT_BUS.post(ClientTickEvent.Post())
        assertTrue(mc.soundManager.played.any { it.location.path == "pelican_arrive" })
        assertTrue(mc.particleEngine.particles.isNotEmpty())

        val pod = ModEntities.ITEM_DELIVERY_HELLPOD.get().create(mc.level)!!
        val phase = AbstractHellpodEntity::class.java.getDeclaredMethod("enter", AbstractHellpodEntity.Phase::class.java).apply { isAccessible = true }
        phase.invoke(pod, AbstractHellpodEntity.Phase.DEPLOYING)
        mc.level.setGameTime(mc.level.gameTime + 21)
        assertEquals(0.5f, SoloSiloVisual.irisClosure(pod, 0.5f), 1e-6f)
        val pose = PoseStack()
        SoloSiloVisual.drawPayload(pod, 0f, pose, MultiBufferSource.BufferSource(), 0)
        assertTrue(pose.clear())
    }
}
