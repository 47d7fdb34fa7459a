/*
 * Shield bashes started by TaCZ melee events, per player: the shield thrusts out and back over
 * eight ticks from the client game time the event arrived.
 */
package com.example.sbwhelldiver.client

import net.minecraft.world.entity.player.Player
import java.util.WeakHashMap
import kotlin.math.PI
import kotlin.math.sin

object TaczShieldBash {
    private const val TICKS = 8f
    private val starts = WeakHashMap<Player, Long>()

    @JvmStatic
    fun startRemote(player: Player) {
        starts[player] = player.level().gameTime
    }

    /** 0 at rest, 1 at full reach halfway through the bash; a finished bash is forgotten. */
    internal fun progress(player: Player, partial: Float): Float {
        val start = starts[player] ?: return 0f
        val t = (player.level().gameTime - start + partial) / TICKS
        if (t >= 1f) {
            starts.remove(player)
            return 0f
        }
        return sin(t.coerceAtLeast(0f) * PI.toFloat())
    }
}
