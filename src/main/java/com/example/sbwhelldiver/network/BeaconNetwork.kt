/*
 * Sets up a single PacketChannel with 42 message types and hooks three event listeners. Each
 * message type pairs a fixed numeric id with an encoder, a decoder, a handler and a direction. The
 * channel collects registrations while register() runs, and its registerPayloads is called only
 * later, when the mod event bus posts RegisterPayloadHandlersEvent. On the game bus, Post player
 * tick events pass each server-side player to BeaconInput.observeHands, and logout events pass the
 * leaving player's UUID to BeaconInput.logout. The listener that calls registerPayloads is added
 * inside register(), so register() has to run before that event is posted for the listener to be
 * in place at all.
 */
package com.example.sbwhelldiver.network

import com.example.sbwhelldiver.stratagem.BeaconInput
import java.util.Optional
import net.minecraft.server.level.ServerPlayer
import net.neoforged.neoforge.common.NeoForge
import net.neoforged.neoforge.event.entity.player.PlayerEvent
import net.neoforged.neoforge.event.tick.PlayerTickEvent
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent
import thedarkcolour.kotlinforforge.neoforge.KotlinModLoadingContext

/** Registers the mod's network payloads and the hand-observation and logout listeners. */
object BeaconNetwork {
    /**
     * Because it lives on an object, there is one instance for the whole process, and every
     * registerMessage call below and the payload-event listener use this same channel.
     */
    val CHANNEL = PacketChannel()

    /**
     * Ids are passed explicitly, so the non-numeric order of the calls below does not set them.
     * Across the 42 calls, each id from 0 to 44 appears exactly once, except 32, 33 and 37, which
     * none of them uses. A new message needs an id not already taken here.
     */
    fun register() {
        // Argument shape shared by every call: the id, the message class, an encoder lambda that
        // calls the message's encode on the buffer, a decode function reference, a handle function
        // reference, and the direction the message travels. PLAY_TO_SERVER marks input sent up
        // from the client, such as this aim packet, and PLAY_TO_CLIENT marks state sent down.
        CHANNEL.registerMessage(44, FrvWindowAimPacket::class.java, { p, b -> p.encode(b) }, FrvWindowAimPacket::decode, FrvWindowAimPacket::handle, Optional.of(PacketDirection.PLAY_TO_SERVER))
        CHANNEL.registerMessage(43, SiloFirePacket::class.java, { p, b -> p.encode(b) }, SiloFirePacket::decode, SiloFirePacket::handle, Optional.of(PacketDirection.PLAY_TO_SERVER))
        // C4 group: id 40 (action) goes to the server, while ids 41 (state) and 42 (rack state) go
        // to clients.
        CHANNEL.registerMessage(40, C4ActionPacket::class.java, { p, b -> p.encode(b) }, C4ActionPacket::decode, C4ActionPacket::handle, Optional.of(PacketDirection.PLAY_TO_SERVER))
        CHANNEL.registerMessage(41, C4StatePacket::class.java, { p, b -> p.encode(b) }, C4StatePacket::decode, C4StatePacket::handle, Optional.of(PacketDirection.PLAY_TO_CLIENT))
        CHANNEL.registerMessage(42, C4RackStatePacket::class.java, { p, b -> p.encode(b) }, C4RackStatePacket::decode, C4RackStatePacket::handle, Optional.of(PacketDirection.PLAY_TO_CLIENT))
        CHANNEL.registerMessage(34, JumpPackThrustPacket::class.java, { p, b -> p.encode(b) }, JumpPackThrustPacket::decode, JumpPackThrustPacket::handle, Optional.of(PacketDirection.PLAY_TO_CLIENT))
        CHANNEL.registerMessage(35, HoverPackInputPacket::class.java, { p, b -> p.encode(b) }, HoverPackInputPacket::decode, HoverPackInputPacket::handle, Optional.of(PacketDirection.PLAY_TO_SERVER))
        CHANNEL.registerMessage(36, HoverPackStatePacket::class.java, { p, b -> p.encode(b) }, HoverPackStatePacket::decode, HoverPackStatePacket::handle, Optional.of(PacketDirection.PLAY_TO_CLIENT))
        CHANNEL.registerMessage(39, HellbombBlastPacket::class.java, { p, b -> p.encode(b) }, HellbombBlastPacket::decode, HellbombBlastPacket::handle, Optional.of(PacketDirection.PLAY_TO_CLIENT))
        CHANNEL.registerMessage(38, WarpPackBurstPacket::class.java, { p, b -> p.encode(b) }, WarpPackBurstPacket::decode, WarpPackBurstPacket::handle, Optional.of(PacketDirection.PLAY_TO_CLIENT))
        CHANNEL.registerMessage(31, BeaconQuickSlotPacket::class.java, { p, b -> p.encode(b) }, BeaconQuickSlotPacket::decode, BeaconQuickSlotPacket::handle, Optional.of(PacketDirection.PLAY_TO_SERVER))
        // OpenSampleContainerPacket is used as a value here, so it is a singleton. The encoder
        // writes nothing, the decoder ignores the buffer and returns that same object, and the
        // handler discards the message and passes only the context to
        // OpenSampleContainerPacket.handle.
        CHANNEL.registerMessage(30, OpenSampleContainerPacket::class.java, { _, _ -> }, { OpenSampleContainerPacket }, { _, ctx -> OpenSampleContainerPacket.handle(ctx) }, Optional.of(PacketDirection.PLAY_TO_SERVER))
        CHANNEL.registerMessage(29, BackpackInteractPacket::class.java, { p, b -> p.encode(b) }, BackpackInteractPacket::decode, BackpackInteractPacket::handle, Optional.of(PacketDirection.PLAY_TO_SERVER))
        // Tactical terminal flow by id: 26 opens on the client, 27 carries actions from the
        // client, and 28 sends the result back. They are listed as 28, 26, 27, which changes
        // nothing because the ids are explicit.
        CHANNEL.registerMessage(28, TacticalTerminalResultPacket::class.java, { p, b -> p.encode(b) }, TacticalTerminalResultPacket::decode, TacticalTerminalResultPacket::handle, Optional.of(PacketDirection.PLAY_TO_CLIENT))
        CHANNEL.registerMessage(26, TacticalTerminalOpenPacket::class.java, { p, b -> p.encode(b) }, TacticalTerminalOpenPacket::decode, TacticalTerminalOpenPacket::handle, Optional.of(PacketDirection.PLAY_TO_CLIENT))
        CHANNEL.registerMessage(27, TacticalTerminalActionPacket::class.java, { p, b -> p.encode(b) }, TacticalTerminalActionPacket::decode, TacticalTerminalActionPacket::handle, Optional.of(PacketDirection.PLAY_TO_SERVER))
        CHANNEL.registerMessage(24, EquipmentTerminalInputPacket::class.java, { p, b -> p.encode(b) }, EquipmentTerminalInputPacket::decode, EquipmentTerminalInputPacket::handle, Optional.of(PacketDirection.PLAY_TO_SERVER))
        CHANNEL.registerMessage(25, EquipmentTerminalStatePacket::class.java, { p, b -> p.encode(b) }, EquipmentTerminalStatePacket::decode, EquipmentTerminalStatePacket::handle, Optional.of(PacketDirection.PLAY_TO_CLIENT))
        CHANNEL.registerMessage(23, RocketTrailPacket::class.java, { p, b -> p.encode(b) }, RocketTrailPacket::decode, RocketTrailPacket::handle, Optional.of(PacketDirection.PLAY_TO_CLIENT))
        // kEventBus is the mod bus, where RegisterPayloadHandlersEvent is posted. addListener only
        // stores the lambda, so as long as the event is posted after register() returns, placing
        // this listener between registerMessage calls does not split the calls into before and
        // after the payload registration.
        KotlinModLoadingContext.get().kEventBus.addListener { it: RegisterPayloadHandlersEvent ->
            CHANNEL.registerPayloads(it)
        }
        CHANNEL.registerMessage(21, ExplosionBlockDamageRequestPacket::class.java, { p, b -> p.encode(b) }, ExplosionBlockDamageRequestPacket::decode, ExplosionBlockDamageRequestPacket::handle, Optional.of(PacketDirection.PLAY_TO_SERVER))
        CHANNEL.registerMessage(22, ExplosionBlockDamageStatePacket::class.java, { p, b -> p.encode(b) }, ExplosionBlockDamageStatePacket::decode, ExplosionBlockDamageStatePacket::handle, Optional.of(PacketDirection.PLAY_TO_CLIENT))
        // Request/state pairs sit on adjacent ids, with the request to the server on the lower id
        // and the state to the client on the higher one: 19/20 here, and also 15/16, 21/22 and
        // 24/25.
        CHANNEL.registerMessage(19, InfiniteAmmoRequestPacket::class.java, { p, b -> p.encode(b) }, InfiniteAmmoRequestPacket::decode, InfiniteAmmoRequestPacket::handle, Optional.of(PacketDirection.PLAY_TO_SERVER))
        CHANNEL.registerMessage(20, InfiniteAmmoStatePacket::class.java, { p, b -> p.encode(b) }, InfiniteAmmoStatePacket::decode, InfiniteAmmoStatePacket::handle, Optional.of(PacketDirection.PLAY_TO_CLIENT))
        CHANNEL.registerMessage(18, DestroyerFirePacket::class.java, { p, b -> p.encode(b) }, DestroyerFirePacket::decode, DestroyerFirePacket::handle, Optional.of(PacketDirection.PLAY_TO_CLIENT))
        CHANNEL.registerMessage(17, DestroyerWarpPacket::class.java, { p, b -> p.encode(b) }, DestroyerWarpPacket::decode, DestroyerWarpPacket::handle, Optional.of(PacketDirection.PLAY_TO_CLIENT))
        CHANNEL.registerMessage(15, AutoRetractRequestPacket::class.java, { p, b -> p.encode(b) }, AutoRetractRequestPacket::decode, AutoRetractRequestPacket::handle, Optional.of(PacketDirection.PLAY_TO_SERVER))
        CHANNEL.registerMessage(16, AutoRetractStatePacket::class.java, { p, b -> p.encode(b) }, AutoRetractStatePacket::decode, AutoRetractStatePacket::handle, Optional.of(PacketDirection.PLAY_TO_CLIENT))
        CHANNEL.registerMessage(13, DestroyerSnapshotPacket::class.java, { p, b -> p.encode(b) }, DestroyerSnapshotPacket::decode, DestroyerSnapshotPacket::handle, Optional.of(PacketDirection.PLAY_TO_CLIENT))
        CHANNEL.registerMessage(14, DestroyerMenuPacket::class.java, { p, b -> p.encode(b) }, DestroyerMenuPacket::decode, DestroyerMenuPacket::handle, Optional.of(PacketDirection.PLAY_TO_CLIENT))
        CHANNEL.registerMessage(12, CooldownSnapshotPacket::class.java, { p, b -> p.encode(b) }, CooldownSnapshotPacket::decode, CooldownSnapshotPacket::handle, Optional.of(PacketDirection.PLAY_TO_CLIENT))
        CHANNEL.registerMessage(11, DropSteerPacket::class.java, { p, b -> p.encode(b) }, DropSteerPacket::decode, DropSteerPacket::handle, Optional.of(PacketDirection.PLAY_TO_SERVER))
        // Drop sequence by id: 8 (prepare) goes to the client, 9 (ready) comes back to the server,
        // and 10 (cancel) goes to the client. Id 11 (steer, registered just above) travels to the
        // server.
        CHANNEL.registerMessage(8, DropPreparePacket::class.java, { p, b -> p.encode(b) }, DropPreparePacket::decode, DropPreparePacket::handle, Optional.of(PacketDirection.PLAY_TO_CLIENT))
        CHANNEL.registerMessage(9, DropReadyPacket::class.java, { p, b -> p.encode(b) }, DropReadyPacket::decode, DropReadyPacket::handle, Optional.of(PacketDirection.PLAY_TO_SERVER))
        CHANNEL.registerMessage(10, DropCancelPacket::class.java, { p, b -> p.encode(b) }, DropCancelPacket::decode, DropCancelPacket::handle, Optional.of(PacketDirection.PLAY_TO_CLIENT))
        CHANNEL.registerMessage(7, MarkEnabledPacket::class.java, { p, b -> p.encode(b) }, MarkEnabledPacket::decode, MarkEnabledPacket::handle, Optional.of(PacketDirection.PLAY_TO_CLIENT))
        CHANNEL.registerMessage(6, MarkFeedbackPacket::class.java, { p, b -> p.encode(b) }, MarkFeedbackPacket::decode, MarkFeedbackPacket::handle, Optional.of(PacketDirection.PLAY_TO_CLIENT))
        // Marking: 4 (request) goes to the server and 5 (snapshot) to the client, while 6
        // (feedback) and 7 (enabled) also go to clients.
        CHANNEL.registerMessage(4, MarkRequestPacket::class.java, { p, b -> p.encode(b) }, MarkRequestPacket::decode, MarkRequestPacket::handle, Optional.of(PacketDirection.PLAY_TO_SERVER))
        CHANNEL.registerMessage(5, MarkSnapshotPacket::class.java, { p, b -> p.encode(b) }, MarkSnapshotPacket::decode, MarkSnapshotPacket::handle, Optional.of(PacketDirection.PLAY_TO_CLIENT))
        CHANNEL.registerMessage(3, HmgInputPacket::class.java, { p, b -> p.encode(b) }, HmgInputPacket::decode, HmgInputPacket::handle, Optional.of(PacketDirection.PLAY_TO_SERVER))
        // Beacon ids 0 and 1 carry key and throw input to the server, and id 2 reports a failure
        // back to the client.
        CHANNEL.registerMessage(0, BeaconKeyPacket::class.java, { p, b -> p.encode(b) }, BeaconKeyPacket::decode, BeaconKeyPacket::handle, Optional.of(PacketDirection.PLAY_TO_SERVER))
        CHANNEL.registerMessage(1, BeaconThrowPacket::class.java, { p, b -> p.encode(b) }, BeaconThrowPacket::decode, BeaconThrowPacket::handle, Optional.of(PacketDirection.PLAY_TO_SERVER))
        CHANNEL.registerMessage(2, BeaconFailurePacket::class.java, { p, b -> p.encode(b) }, BeaconFailurePacket::decode, BeaconFailurePacket::handle, Optional.of(PacketDirection.PLAY_TO_CLIENT))

        // This listener is on the game bus, not the mod bus. The is check skips client-side player
        // ticks, so observeHands only ever receives a ServerPlayer, once for each tick event
        // delivered for that player. The explicit cast is needed because it.entity is read again
        // rather than smart-cast.
        NeoForge.EVENT_BUS.addListener { it: PlayerTickEvent.Post ->
            if (it.entity is ServerPlayer) BeaconInput.observeHands(it.entity as ServerPlayer)
        }
        // Only the leaving player's UUID is passed on. This is the counterpart to the per-tick
        // observeHands calls above, which receive the whole player.
        NeoForge.EVENT_BUS.addListener { it: PlayerEvent.PlayerLoggedOutEvent ->
            BeaconInput.logout(it.entity.uuid)
        }
    }
}
