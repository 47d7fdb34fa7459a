/*
 * Steers a flying entity toward a destination by testing straight moves of the entity's own
 * collision box against block collisions. next() first tries a leg of at most 6 blocks toward the
 * destination. If that leg is blocked, it reuses the stored detour waypoint while it is still
 * reachable. Otherwise it searches nearby offsets, at most once per 6 ticks, and stores the first
 * offset that clears both legs. reset() drops the waypoint and lets the next search run at once.
 */
package com.example.sbwhelldiver.entity

import net.minecraft.core.BlockPos
import net.minecraft.world.entity.Entity
import net.minecraft.world.phys.Vec3

/** Tracks one detour waypoint for a flying drone around block collision volumes. */
class GuardDogFlightPath(private val drone: Entity) {
    private var waypoint: Vec3? = null
    private var nextSearchTick = 0

    fun reset() {
        waypoint = null
        nextSearchTick = 0
    }

    fun next(destination: Vec3): Vec3? {
        val start = drone.position()
        val toward = destination.subtract(start)
        // Long targets are cut to a 6-block slice (36 is 6 squared): a destination 10 blocks away
        // gives the point 6 blocks along the line, and anything nearer is used as is.
        val slice = if (toward.lengthSqr() > 36.0) start.add(toward.normalize().scale(6.0)) else destination
        if (clear(start, slice)) {
            waypoint = null
            return slice
        }
        waypoint?.let { stored ->
            if (start.distanceToSqr(stored) > .0225 && clear(start, stored)) return stored
            waypoint = null
        }
        if (drone.tickCount < nextSearchTick) return null
        // While this throttle is active, next returns null rather than searching again.
        nextSearchTick = drone.tickCount + 6

        val forward = toward.normalize()
        // The horizontal perpendicular to the heading; for a vertical heading it has zero length,
        // so +X is used instead.
        val side = Vec3(-forward.z, 0.0, forward.x).normalize().let { if (it.lengthSqr() > 0.0) it else Vec3(1.0, 0.0, 0.0) }
        val up = Vec3(0.0, 1.0, 0.0)
        val directions = listOf(side, side.reverse(), up, up.reverse(), side.add(up).normalize(), up.subtract(side).normalize())
        // This tries 2 radii × 2 advances × 6 directions, giving 24 candidates in order from
        // nearest to farthest, and returns the first one clear from start to detour and from
        // detour to slice.
        for (radius in listOf(1.0, 2.25)) for (advance in listOf(0.0, 1.25)) {
            val base = start.add(forward.scale(advance))
            for (direction in directions) {
                val detour = base.add(direction.scale(radius))
                if (clear(start, detour) && clear(detour, slice)) return detour.also { waypoint = it }
            }
        }
        return null
    }

    fun clear(from: Vec3, to: Vec3): Boolean {
        val level = drone.level()
        val movement = to.subtract(from)
        // The entity box is moved to `from`, shrunk by 1e-5 so merely touching faces do not count,
        // then stretched along the whole movement.
        val swept = drone.boundingBox.move(from.subtract(drone.position())).deflate(1.0e-5).expandTowards(movement)
        // Targets outside build height, boxes crossing the world border, or unloaded chunks all
        // count as blocked.
        if (!level.isInWorldBounds(BlockPos.containing(to)) || !level.worldBorder.isWithinBounds(swept)) return false
        if (!level.hasChunksAt(
                BlockPos.containing(swept.minX, swept.minY, swept.minZ),
                BlockPos.containing(swept.maxX, swept.maxY, swept.maxZ))) return false

        val localBox = drone.boundingBox.move(from.subtract(drone.position())).deflate(1.0e-5)
        val center = localBox.center
        val moved = center.add(movement)
        // Each block box is grown by half the entity box per axis, so the test reduces to the box
        // centre: the move is blocked if the grown box holds the start centre, the end centre, or
        // any point of the segment between them.
        return level.getBlockCollisions(drone, swept).none { shape ->
            shape.toAabbs().any { box ->
                val inflated = box.inflate(localBox.xsize * .5, localBox.ysize * .5, localBox.zsize * .5)
                inflated.contains(center) || inflated.contains(moved) || inflated.clip(center, moved).isPresent
            }
        }
    }
}
