/*
 * A request from the client to open its sample container. It carries nothing; the server notes the
 * player who asked for the container code to open.
 */
package com.example.sbwhelldiver.network

import com.google.common.collect.MapMaker
import net.minecraft.world.entity.player.Player
import net.neoforged.neoforge.network.handling.IPayloadContext

object OpenSampleContainerPacket {
    /** Players who asked to open their sample container. */
    val requested: MutableSet<Player> = java.util.Collections.newSetFromMap(MapMaker().weakKeys().makeMap())

    fun handle(context: IPayloadContext) {
        requested.add(context.player())
    }
}
