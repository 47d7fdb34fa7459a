/*
 * Runs a per-player C4 remote mode tied to an equipped backpack. On the server, each player's
 * Session moves through timed Actions: toggle starts DRAW, action starts THROW or DETONATE, tick
 * advances each finished phase to the next, and sync pushes chamber, reserve and animation to the
 * owner and rack counts to watchers. On the client, packets rebuild a matching selection and rack
 * counts for rendering. Thrown charges are indexed by server and owner UUID through entity join
 * and leave events, so that detonation can reach every live charge a player owns.
 */
package com.example.sbwhelldiver.item

import com.atsuishio.superbwarfare.data.gun.toGunData
import com.example.sbwhelldiver.entity.C4Audio
import com.example.sbwhelldiver.entity.C4ChargeEntity
import com.example.sbwhelldiver.init.ModEntities
import com.example.sbwhelldiver.init.ModItems
import com.example.sbwhelldiver.network.C4ActionPacket
import com.example.sbwhelldiver.network.C4RackStatePacket
import com.example.sbwhelldiver.network.C4StatePacket
import com.google.common.collect.MapMaker
import java.util.UUID
import java.util.WeakHashMap
import net.minecraft.server.MinecraftServer
import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.level.ClipContext
import net.minecraft.world.phys.HitResult
import net.minecraft.world.phys.Vec3
import net.neoforged.neoforge.common.NeoForge
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent
import net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent
import net.neoforged.neoforge.event.entity.living.LivingSwapItemsEvent
import net.neoforged.neoforge.event.entity.player.PlayerEvent
import net.neoforged.neoforge.event.tick.PlayerTickEvent

object C4Loadout {
    /**
     * Tick lengths for each phase. The ordinal is sent in C4StatePacket, so reordering the entries
     * changes what the client receives.
     */
    enum class Action(val ticks: Int) {
        DRAW(8),
        THROW(8),
        RELOAD(10),
        DETONATE(8),
        STOW(8),
        RECOVER(10),
        THROW_HOLD(4)
    }

    /**
     * Server state for one player holding the remote: the backpack stack, the hotbar slot, a
     * private remote stack, a chamber of 0 or 1, and the running action with its start tick.
     */
    private class Session(
            val pack: ItemStack,
            val slot: Int,
            val remote: ItemStack,
            var chamber: Int,
            var action: Action?,
            var started: Long
    ) {
        /**
         * These default to the enum lengths and are replaced on each throw by client-requested
         * values, clamped in action().
         */
        var throwTicks = Action.THROW.ticks
        var recoverTicks = Action.RECOVER.ticks
        var reloadTicks = Action.RELOAD.ticks

        /**
         * The last reserve broadcast to watchers. -1 means none has been sent yet.
         */
        var syncedRackCount = -1

        fun duration(action: Action) = when (action) {
            Action.THROW -> throwTicks
            Action.RECOVER -> recoverTicks
            Action.RELOAD -> reloadTicks
            else -> action.ticks
        }
    }

    /**
     * Weak keys let a session disappear with its player object, and MapMaker weak keys compare
     * players by identity.
     */
    private val sessions = MapMaker().weakKeys().makeMap<ServerPlayer, Session>()
    private class ClientSelection(val remote: ItemStack, var state: C4StatePacket)

    /**
     * Client-side mirror of the state last received from the server for each player.
     */
    private val clientSelections = MapMaker().weakKeys().makeMap<Player, ClientSelection>()
    /**
     * Rack counts of other players as received from C4RackStatePacket, used when no local
     * selection exists.
     */
    private val trackedRacks = WeakHashMap<Player, Int>()
    private val charges = WeakHashMap<MinecraftServer,
            MutableMap<UUID, MutableSet<C4ChargeEntity>>>()

    fun register() {
        NeoForge.EVENT_BUS.addListener(::tick)
        NeoForge.EVENT_BUS.addListener(::join)
        NeoForge.EVENT_BUS.addListener(::leave)
        NeoForge.EVENT_BUS.addListener(::startTracking)

        // While the remote is selected, the offhand swap is cancelled on both sides.
        NeoForge.EVENT_BUS.addListener { event: LivingSwapItemsEvent.Hands ->
            val player = event.entity as? Player ?: return@addListener
            if (selected(player) != null) event.isCanceled = true
        }
    }

    /**
     * A session stays usable only while the same hotbar slot is held, no other container is open,
     * and the equipped backpack is the very same stack instance.
     */
    private fun valid(player: ServerPlayer, session: Session) =
        player.isAlive &&
                !player.isSpectator &&
                !player.isPassenger &&
                player.inventory.selected == session.slot &&
                player.containerMenu === player.inventoryMenu &&
                StratagemBackpacks.equipped(player) === session.pack

    fun selected(player: Player): ItemStack? = when (player) {
        is ServerPlayer -> sessions[player]?.takeIf { valid(player, it) }?.remote
        else -> clientSelection(player)?.remote
    }

    /**
     * A stored selection counts only while its slot is still held and the player is alive and not
     * riding. A stale one stays in the map, but null is returned.
     */
    private fun clientSelection(player: Player): ClientSelection? {
        val state = clientSelections[player] ?: return null
        return if (player.inventory.selected == state.state.slot &&
            player.isAlive && !player.isPassenger
        ) state else null
    }

    internal fun clientChamber(player: Player): Int? = clientSelection(player)?.state?.chamber

    internal fun updateClient(player: Player, state: C4StatePacket) {
        // Deselect sends slot -1, which lands here and clears the client state.
        if (state.slot !in 0..8) {
            clientSelections.remove(player)
            return
        }
        // The remote stack is reused while the slot is unchanged, so only its ammo values are
        // refreshed. A new slot gets a new stack.
        val selection = clientSelections[player]
            ?.takeIf { it.state.slot == state.slot }
            ?: ClientSelection(
                ItemStack(ModItems.C4_REMOTE.get()),
                state
            )
                .also { clientSelections[player] = it }
        selection.state = state
        C4Remote.setAmmo(
            requireNotNull(selection.remote.toGunData()),
            state.chamber,
            state.reserve
        )
    }

    /**
     * A count outside 0..6, such as the -1 sent on deselect, forgets the tracked value.
     */
    internal fun updateRackCount(player: Player, count: Int) {
        if (count in 0..C4Backpack.MAX_CHARGES) trackedRacks[player] = count
        else trackedRacks.remove(player)
    }

    /**
     * A current selection wins with its reserve. If a stale selection exists, tracked counts are
     * skipped and the backpack's own charge count is used. Only with no selection at all is the
     * tracked count tried first.
     */
    internal fun rackCount(player: Player, pack: ItemStack): Int {
        val selection = clientSelections[player]
        if (selection != null && clientSelection(player) == selection) return selection.state.reserve

        return (if (selection == null) trackedRacks[player] else null)
            ?: C4Backpack.charges(pack)
    }

    /**
     * Gives a newly tracking player the target's current rack count, which it would otherwise not
     * see until the count next changes.
     */
    private fun startTracking(event: PlayerEvent.StartTracking) {
        val player = event.entity as? ServerPlayer ?: return
        val target = event.target as? ServerPlayer ?: return
        val session = sessions[target] ?: return
        if (valid(target, session)) {
            C4RackStatePacket(
                target.id,
                session.syncedRackCount
            )
                .sendTo(player)
        }
    }

    fun deselect(player: Player) {
        if (player !is ServerPlayer) {
            clientSelections.remove(player)
            return
        }

        // Without a session, nothing is sent. Otherwise the owner receives slot -1 and watchers
        // receive rack count -1.
        sessions.remove(player) ?: return
        C4StatePacket(-1, 0, 0, -1).send(player)
        C4RackStatePacket(player.id, -1).broadcast(player)
    }

    /**
     * A second toggle on a valid session stows the remote. A missing or invalid session is
     * replaced by a fresh one that draws.
     */
    internal fun toggle(player: ServerPlayer, pack: ItemStack) {
        if (player.isPassenger || player.containerMenu !== player.inventoryMenu) return
        val session = sessions[player]
        if (session != null && valid(player, session)) {
            if (session.action != Action.STOW) begin(player, session, Action.STOW)
            return
        }

        BeaconQuickSlot.deselect(player)
        player.stopUsingItem()
        // The chamber starts loaded only if the backpack has a charge. For example, 3 charges give
        // chamber 1 and reserve 2.
        val fresh = Session(
            pack,
            player.inventory.selected,
            ItemStack(ModItems.C4_REMOTE.get()),
            if (C4Backpack.charges(pack) > 0) 1 else 0,
            null,
            player.level().gameTime
        )
        sessions[player] = fresh
        begin(player, fresh, Action.DRAW)
    }

    /**
     * Requests are ignored while any action is running.
     */
    internal fun action(player: ServerPlayer, request: C4ActionPacket) {
        val session = sessions[player] ?: return
        if (!valid(player, session) || session.action != null) return
        if (request.detonate) {
            begin(player, session, Action.DETONATE)
            // Iterates over a copy, because detonation may change the owner's set while the loop
            // runs.
            charges[player.server]
                ?.get(player.uuid)
                ?.toList()
                ?.forEach { it.detonate(player) }
            return
        }

        if (session.chamber != 1 || C4Backpack.charges(session.pack) <= 0) return
        // Client timings are clamped to 1 up to the default. For example, a throwTicks of 20
        // becomes 8, and 0 becomes 1.
        session.throwTicks = request.throwTicks.coerceIn(1, Action.THROW.ticks)
        session.recoverTicks = request.recoverTicks.coerceIn(1, Action.RECOVER.ticks)
        session.reloadTicks = request.reloadTicks.coerceIn(1, Action.RELOAD.ticks)
        begin(player, session, Action.THROW)
    }

    /**
     * The action and start tick are set before sync, so the packet carries the new animation and
     * its duration.
     */
    private fun begin(player: ServerPlayer, session: Session, next: Action) {
        session.action = next
        session.started = player.level().gameTime
        sync(player, session, next)
        // THROW, THROW_HOLD and RECOVER play no cue here. The throw sound comes from launch.
        val cue = when (next) {
            Action.DRAW -> C4Audio.Cue.DRAW
            Action.STOW -> C4Audio.Cue.STOW
            Action.RELOAD -> C4Audio.Cue.RELOAD
            Action.DETONATE -> C4Audio.Cue.TRIGGER
            else -> return
        }
        C4Audio.play(player.serverLevel(),
            player.position(),
            cue)
    }

    /**
     * Refills the pack to 6. An idle, empty chamber starts a reload. Otherwise only the ammo
     * counts are resent, without restarting the current animation.
     */
    internal fun restock(player: ServerPlayer, pack: ItemStack) {
        if (C4Backpack.charges(pack) == C4Backpack.MAX_CHARGES) return
        C4Backpack.setCharges(pack, C4Backpack.MAX_CHARGES)
        val session = sessions[player] ?: return
        if (session.pack === pack && valid(player, session)) {
            if (session.chamber == 0 && session.action == null) begin(player, session, Action.RELOAD)
            else sync(player, session, session.action, true)
        }
    }

    private fun sync(
        player: ServerPlayer,
        session: Session,
        action: Action?,
        ammoOnly: Boolean = false
    ) {
        // The chamber counts as one of the backpack's charges. For example, 6 charges with chamber
        // 1 give reserve 5, and 0 charges with chamber 1 give 0.
        val reserve = (C4Backpack.charges(session.pack) - session.chamber).coerceAtLeast(0)
        C4Remote.setAmmo(requireNotNull(session.remote.toGunData()),
            session.chamber,
            reserve)
        val duration = action?.let(session::duration) ?: 0
        // -2 marks an ammo-only update, -1 means no animation
        C4StatePacket(
            session.slot,
            session.chamber,
            reserve,
            if (ammoOnly) -2 else action?.ordinal ?: -1,
            duration
        ).send(
            player
        )

        // Watchers are messaged only when the reserve actually changes.
        if (reserve != session.syncedRackCount) {
            session.syncedRackCount = reserve
            C4RackStatePacket(
                player.id,
                reserve
            )
                .broadcast(player)
        }
    }

    /**
     * Any loss of validity, such as a slot change or an opened menu, ends the session at the next
     * pre-tick.
     */
    private fun tick(event: PlayerTickEvent.Pre) {
        val player = event.entity as? ServerPlayer ?: return
        val session = sessions[player] ?: return
        if (!valid(player, session)) {
            deselect(player)
            return
        }
        val action = session.action ?: return
        val elapsed = player.level().gameTime - session.started
        val duration = session.duration(action)

        // the chamber is filled 60% of the way through a reload
        if (action == Action.RELOAD &&
            session.chamber == 0 &&
            elapsed * 5 >= duration * 3 &&
            C4Backpack.charges(session.pack) > 0
        ) {
            // With a duration of 10, the chamber fills at elapsed 6, since 30 ≥ 30. If the reload
            // ends on that same tick, the final sync below covers it instead.
            session.chamber = 1
            if (elapsed < duration) sync(player, session, action, true)
        }
        if (elapsed < duration) return
        // The action is cleared first, so begin can install the follow-up phase and sync can
        // report no animation.
        session.action = null
        when (action) {
            Action.DRAW, Action.DETONATE -> if (session.chamber == 0 && C4Backpack.charges(session.pack) > 0) begin(
                player,
                session,
                Action.RELOAD
            )

            Action.STOW -> deselect(player)
            Action.RELOAD -> sync(player, session, null)
            // The chamber empties only if the charge spawned. After a failed launch, the state is
            // simply resent.
            Action.THROW -> if (launch(player, session.pack)) {
                session.chamber = 0
                begin(player, session, Action.THROW_HOLD)
            } else sync(
                player,
                session,
                null
            )

            Action.THROW_HOLD -> begin(player, session, Action.RECOVER)
            Action.RECOVER -> if (C4Backpack.charges(session.pack) > 0) begin(
                player,
                session,
                Action.RELOAD
            )
            else sync(player, session, null)
        }
    }

    /**
     * Spawns one charge ahead of the eyes and takes one from the backpack only after the entity
     * was added. A failure leaves the count unchanged.
     */
    private fun launch(player: ServerPlayer, backpack: ItemStack): Boolean {
        val amount = C4Backpack.charges(backpack)
        if (amount <= 0) return false
        val level = player.serverLevel()
        val charge = ModEntities.C4_CHARGE.get().create(level) ?: return false
        val look = player.lookAngle
        // The view vector crossed with straight up gives a horizontal sideways axis. The hand
        // point is 0.27 against it, 0.21 below the eyes and 0.28 forward.
        val side = player.getViewVector(1f).cross(Vec3(0.0, 1.0, 0.0)).normalize()
        val eye = player.eyePosition
        val hand = eye.add(side.scale(-0.27))
            .add(0.0, -0.21, 0.0)
            .add(look.scale(0.28))
        // If a block lies between the eyes and the hand point, the charge starts at the eyes so it
        // does not begin inside that block.
        val clear = level.clip(
            ClipContext(
                eye,
                hand,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE,
                player
            )
        )

        charge.setPos(if (clear.type == HitResult.Type.MISS) hand else eye)
        charge.ownerId = player.uuid
        charge.setDeltaMovement(look.scale(1.18).add(0.0, 0.19, 0.0))
        // The velocity is the look direction times 1.18 plus 0.19 upward.
        if (!level.addFreshEntity(charge)) return false
        C4Backpack.setCharges(backpack, amount - 1)
        C4Audio.play(level, charge.position(), C4Audio.Cue.THROW)
        return true
    }

    /**
     * Only server-level charges with an owner are indexed.
     */
    private fun join(event: EntityJoinLevelEvent) {
        val charge = event.entity as? C4ChargeEntity ?: return
        val level = event.level as? ServerLevel ?: return
        val owner = charge.ownerId ?: return
        charges.getOrPut(level.server) { mutableMapOf() }
            .getOrPut(owner) { mutableSetOf() }
            .add(charge)
    }

    private fun leave(event: EntityLeaveLevelEvent) {
        val charge = event.entity as? C4ChargeEntity ?: return
        val level = event.level as? ServerLevel ?: return
        val owner = charge.ownerId ?: return
        val byPlayer = charges[level.server] ?: return
        val set = byPlayer[owner] ?: return
        set.remove(charge)
        // Empty sets and maps are pruned, so the registry holds only owners with live charges.
        if (set.isEmpty()) byPlayer.remove(owner)
        if (byPlayer.isEmpty()) charges.remove(level.server)
    }
}
