/*
 * Returns false once the segment between two points crosses an unloaded chunk, and true otherwise.
 */
package com.example.sbwhelldiver.entity

import net.minecraft.server.level.ServerLevel
import net.minecraft.world.level.BlockGetter
import net.minecraft.world.phys.Vec3

fun isLoadedCannonPath(world: ServerLevel, from: Vec3, to: Vec3): Boolean = BlockGetter.traverseBlocks(
    from,
    to,
    world,
    { _, pos -> if (world.hasChunkAt(pos)) null else false },
    { true },
) ?: true
