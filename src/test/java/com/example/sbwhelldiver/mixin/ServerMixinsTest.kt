/*
 * Calls server-side mixin handlers directly, on bare subclasses of each mixin or statically, with
 * a plain operation standing in for the wrapped call. The handlers cover FRV login reseating,
 * driver packet filtering, the gunner's mounted-gun reload and terrain power for stratagem
 * explosions. Each test checks seat indices, cancellation or the returned power value on a test
 * world.
 */
package com.example.sbwhelldiver.mixin

import com.atsuishio.superbwarfare.tools.CustomExplosion
import com.example.sbwhelldiver.TestHost
import com.example.sbwhelldiver.entity.FrvEntity
import com.example.sbwhelldiver.init.ModEntities
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.Entity
import net.neoforged.neoforge.network.handling.IPayloadContext
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo

class ServerMixinsTest {
    private class LoginSeat : FrvLoginSeatMixin()
    private class DriverGun : FrvDriverGunPacketMixin()
    private class Reload : FrvReloadMessageMixin()

    private fun frvWith(world: TestHost.World, vararg riders: ServerPlayer): FrvEntity =
        ModEntities.FRV.get().create(world.level)!!.also { world.level.addFreshEntity(it); riders.forEach { r -> r.startRiding(it) } }

    @Test
    fun loginReseatsTheSavedSeat() {
        val world = TestHost.World()
        val frv = frvWith(world)
        // The saved seat uses the same "SBWSeatIndex" key that VehicleEntity writes whenever a
        // passenger is seated.
        val player = ServerPlayer(world.server, world.level).apply { persistentData.putInt("SBWSeatIndex", 3) }
        // The operation performs the real startRiding with the player, vehicle and force flag, so
        // the handler's wrapped call actually seats the player.
        val ride = operation { args -> (args[0] as ServerPlayer).startRiding(args[1] as Entity, args[2] as Boolean) }
        assertEquals(true, handler(FrvLoginSeatMixin::class.java, "helldivers\$restoreFrvSeat", LoginSeat(), player, frv, true, ride))
        // In VehicleEntity, seat 3 survives only if the FRV allows more than three passengers and
        // seat 3 is free. Otherwise the seat falls back to the first free one.
        assertEquals(3, frv.getSeatIndex(player))
        // No index override may be left on the vehicle afterwards. With none set, addPassenger
        // falls back to the first free seat.
        assertNull(frv.entityIndexOverride)
    }

    @Test
    fun driverPacketsDroppedAndGunnerReloadsTheMountedGun() {
        val world = TestHost.World()
        val driver = world.player(); val gunner = world.player(); val walker = world.player()
        // With no override, the driver takes seat 0 and the gunner seat 1 in mounting order.
        val frv = frvWith(world, driver, gunner)
        frv.gunAmmo = 3
        // Builds a cancellable callback and a payload context whose player is the given one. It
        // runs the named handler and returns whether that handler cancelled the packet.
        fun send(mixin: Any, type: Class<*>, name: String, player: ServerPlayer) =
            CallbackInfo(name, true).also { handler(type, name, mixin, IPayloadContext { player }, it) }.isCancelled
        // A packet from the driver is cancelled, while one from the gunner passes through.
        assertTrue(send(DriverGun(), FrvDriverGunPacketMixin::class.java, "helldivers\$restrictHandheldPackets", driver))
        assertFalse(send(DriverGun(), FrvDriverGunPacketMixin::class.java, "helldivers\$restrictHandheldPackets", gunner))
        // The gunner's reload message is taken over by the mixin and starts a mounted-gun reload
        // with a non-negative reload time.
        assertTrue(send(Reload(), FrvReloadMessageMixin::class.java, "sbwHelldiver\$reloadMountedGun", gunner))
        assertTrue(frv.gunReloadTime(0f) >= 0f)
        // A player who is not riding gets no special handling.
        assertFalse(send(Reload(), FrvReloadMessageMixin::class.java, "sbwHelldiver\$reloadMountedGun", walker))
    }

    @Test
    fun stratagemExplosionsGetTheirOwnBlockPower() {
        val world = TestHost.World()
        // Builds a 5-radius explosion at the source's position with the given damage and block
        // flag. It then returns the float the static terrainPower handler gives for it.
        fun power(source: Entity, damage: Float = 0f, blocks: Boolean = true) = handler(StratagemBlockDamageMixin::class.java,
            "helldivers\$terrainPower", null, CustomExplosion(world.level, source, damage, source.position(), 5f, blocks)) as Float
        // C4 and hellbomb sources get fixed powers of 320 and 1600 whatever the damage.
        assertEquals(320f, power(ModEntities.C4_CHARGE.get().create(world.level)!!))
        assertEquals(1600f, power(ModEntities.HELLBOMB.get().create(world.level)!!))
        val shell = ModEntities.MORTAR_SHELL.get().create(world.level)!!
        assertEquals(shell.explosionDamage, power(shell))
        assertEquals(0f, power(shell, blocks = false))
        assertEquals(12f, power(shell, damage = 12f))
        // A source that is not a stratagem entity, such as a player, gives 0.
        assertEquals(0f, power(world.player()))
    }
}
