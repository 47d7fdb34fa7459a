/*
 * Calls the client-side mixin handlers directly through handler and operation, one bare subclass
 * per mixin class. The handlers cover FRV rider posing, cabin fitting and passenger visibility,
 * ballistic shield hands, depth state, vehicle camera projection and TaCZ input. Each test checks
 * the side effects on player models, pose stacks, render state and the ClientEventHandler flags.
 * seatedFrv gives every test a fresh FRV on the test client, with the local player and a second
 * player already riding it.
 */
package com.example.sbwhelldiver.mixin

import com.atsuishio.superbwarfare.event.ClientEventHandler
import com.example.sbwhelldiver.TestHost
import com.example.sbwhelldiver.entity.FrvEntity
import com.example.sbwhelldiver.init.ModEntities
import com.example.sbwhelldiver.init.ModItems
import com.example.sbwhelldiver.item.C4Loadout
import com.example.sbwhelldiver.network.C4StatePacket
import com.example.sbwhelldiver.mixin.tacz.TaczInputMixin
import com.llamalad7.mixinextras.sugar.ref.LocalRef
import com.mojang.blaze3d.systems.RenderSystem
import com.mojang.blaze3d.vertex.PoseStack
import net.irisshaders.iris.api.v0.IrisApi
import net.minecraft.client.Camera
import net.minecraft.client.CameraType
import net.minecraft.client.Minecraft
import net.minecraft.client.model.PlayerModel
import net.minecraft.client.player.LocalPlayer
import net.minecraft.client.renderer.MultiBufferSource
import net.minecraft.world.InteractionHand
import net.minecraft.world.item.ItemStack
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable

class ClientMixinsTest {
    /**
     * Each empty subclass exists only to give handler an instance of the mixin class to invoke its
     * handlers on.
     */
    private class RiderPose : FrvRiderPoseMixin()
    private class RiderRenderer : FrvRiderRendererMixin()
    private class Visibility : FrvPassengerVisibilityMixin()
    private class Hands : BallisticShieldHandsMixin()
    private class Depth : MountedVehicleDepthStateMixin()
    private class Projection : VehicleCameraProjectionMixin()

    /**
     * Minimal LocalRef that holds one value, so a Runnable stored by one handler can be passed to
     * another. get before any set returns the unset value unchecked.
     */
    private class Ref<T> : LocalRef<T> {
        var value: T? = null
        override fun get(): T = value as T
        override fun set(value: T) { this.value = value }
    }

    /** A client FRV with the local player and a second player seated in order. */
    private fun seatedFrv(mc: Minecraft, other: LocalPlayer): FrvEntity = ModEntities.FRV.get().create(mc.level)!!.also {
        // Both entities join the level before riding, and the local player mounts first, ahead of
        // the other player.
        mc.level.addFreshEntity(it); mc.level.addFreshEntity(other)
        mc.player.startRiding(it); other.startRiding(it)
    }

    @Test
    fun riderPoseLiftAndVisibilityTakeTheFrvPathsAndRestore() {
        val mc = TestHost.client()
        val gunner = LocalPlayer(mc.level)
        val frv = seatedFrv(mc, gunner)
        val passenger = LocalPlayer(mc.level).also { mc.level.addFreshEntity(it); it.startRiding(frv) }
        val model = PlayerModel<LocalPlayer>()
        val vanilla = model.leftArm.xRot
        // The same ref goes to the pose handler and then the restore handler, carrying whatever
        // the first stores. The wrapped operation does nothing, so any change to the arm comes
        // from the handler alone.
        val restore = Ref<Runnable>()
        handler(FrvRiderPoseMixin::class.java, "helldivers\$poseFrvRider", RiderPose(), model, gunner, 0f, 0f, 0f, 0f, 0f,
            operation { Unit }, restore)
        assertNotEquals(vanilla, model.leftArm.xRot)
        // Restoring through the filled ref must put the left arm back to the value read before
        // posing.
        handler(FrvRiderPoseMixin::class.java, "helldivers\$restoreRiderPose", RiderPose(), gunner, 0f, 0f, PoseStack(), null, 0, null, restore)
        assertEquals(vanilla, model.leftArm.xRot)

        val pose = PoseStack()
        handler(FrvRiderRendererMixin::class.java, "helldivers\$fitFrvCabin", RiderRenderer(), passenger, pose, 0f, null)
        // After fitting the cabin, the passenger's pose carries a vertical scale of 0.87, within
        // 1e-4.
        assertEquals(0.87f, pose.last().pose().getScale(org.joml.Vector3f()).y, 1e-4f)

        // Reseats so the local player now mounts after the remaining passenger, changing the seat
        // order the visibility check depends on.
        mc.player.stopRiding(); gunner.stopRiding(); mc.player.startRiding(frv)
        // Zoom on and third-person back view are the preconditions for the visibility path.
        ClientEventHandler.zoomVehicle = true
        mc.options.setCameraType(CameraType.THIRD_PERSON_BACK)
        // Captured inside the wrapped call to see the zoom flag as that call saw it, not as it is
        // afterwards.
        var zoomDuringCall: Boolean? = null
        // The mixin owner and the passenger are followed by the pose and the four floats the
        // wrapped render takes.
        handler(FrvPassengerVisibilityMixin::class.java, "helldivers\$keepPassengersVisible", Visibility(), null, passenger, pose,
            0f, 0f, 0f, 1f, operation { zoomDuringCall = ClientEventHandler.zoomVehicle })
        assertEquals(frv.isGunner(mc.player), zoomDuringCall == false)
        assertTrue(ClientEventHandler.zoomVehicle)
    }

    @Test
    fun handsAreHiddenForTheDriverAndTheShieldArmRestores() {
        val mc = TestHost.client()
        seatedFrv(mc, LocalPlayer(mc.level))
        val buffers = MultiBufferSource.BufferSource()
        // Runs beginShieldArm with a cancellable callback for the given player and reports whether
        // the handler cancelled the vanilla hand render.
        fun hands(player: LocalPlayer) = CallbackInfo("renderHandsWithItems", true).also {
            handler(BallisticShieldHandsMixin::class.java, "helldivers\$beginShieldArm", Hands(), 0f, PoseStack(), buffers, player, 0, it)
        }.isCancelled
        // The local player, seated first in the FRV, gets its hands cancelled.
        assertTrue(hands(mc.player))
        val walker = LocalPlayer(mc.level).apply { setItemInHand(InteractionHand.OFF_HAND, ItemStack(ModItems.BALLISTIC_SHIELD.get())) }
        // A player on foot holding the shield in the off hand keeps the vanilla hand render.
        assertFalse(hands(walker))
        val bomber = LocalPlayer(mc.level)
        C4Loadout.updateClient(bomber, C4StatePacket(0, 1, 5, 0))
        // With the C4 state pushed to this player, the hands are cancelled and the buffer source
        // has ended its batch once.
        assertTrue(hands(bomber) && buffers.batchesEnded == 1, "C4 remote hands drawn instead")
        // renderShield for the shield holder, run with a callback that is not cancellable.
        handler(BallisticShieldHandsMixin::class.java, "helldivers\$renderShield", Hands(), 0f, PoseStack(), buffers, walker, 0,
            CallbackInfo("renderHandsWithItems", false))
        // After renderShield, the hand pose held in BallisticShieldVisual's private field is
        // cleared to null.
        assertNull(com.example.sbwhelldiver.client.BallisticShieldVisual::class.java.getDeclaredField("handPose").apply { isAccessible = true }
            .get(com.example.sbwhelldiver.client.BallisticShieldVisual))
    }

    @Test
    fun depthProjectionAndTaczInputWhileMounted() {
        val mc = TestHost.client()
        val frv = seatedFrv(mc, LocalPlayer(mc.level))
        // Both depth writing and the depth test start switched off, so the handler must turn each
        // back on.
        RenderSystem.depthMask(false); RenderSystem.disableDepthTest()
        IrisApi.inUse = true
        // finally resets the Iris flag so later tests see no shader pack, even if the handler
        // throws.
        try {
            handler(MountedVehicleDepthStateMixin::class.java, "helldivers\$restoreDepthBeforeMountedWorldRender", Depth(), null)
        } finally { IrisApi.inUse = false }
        assertTrue(RenderSystem.depthMask && RenderSystem.depthTest)

        // One extra pose is pushed onto the stack, which the projection handler is expected to
        // pop.
        val pose = PoseStack().apply { pushPose() }
        ClientEventHandler.vehiclePoseStack = pose
        val projection = Projection()
        // The camera field is private on the mixin, so it is set by reflection to a camera
        // following the mounted local player.
        VehicleCameraProjectionMixin::class.java.getDeclaredField("mainCamera").apply { isAccessible = true }
            .set(projection, Camera().apply { entity = mc.player })
        handler(VehicleCameraProjectionMixin::class.java, "helldivers\$clearVehicleProjectionAfterHurtBobbing", projection, pose, 0f, operation { Unit })
        // The handler drops the shared vehicle pose stack reference.
        assertNull(ClientEventHandler.vehiclePoseStack)
        // PoseStack.clear() is true only when a single entry remains, so the pushed pose has been
        // popped.
        assertTrue(pose.clear())

        // The TaCZ input handler is static (null owner); this helper returns its callback so both
        // the value and the cancel state can be read.
        fun inGame() = CallbackInfoReturnable<Boolean>("isInGame", true).also {
            handler(TaczInputMixin::class.java, "helldivers\$mountedInput", null, it)
        }
        // While mounted, the handler forces isInGame to return false.
        assertEquals(false, inGame().returnValue)
        mc.player.stopRiding()
        // Once the player dismounts, the handler leaves the call alone.
        assertFalse(inGame().isCancelled)
    }
}
