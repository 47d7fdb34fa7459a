/*
 * Reads a bundled JSON array of frames on first use, takes the last frame's time as the length in
 * ticks, and maps each tick to the sound names its frames carry.
 */
package com.example.sbwhelldiver.asset

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlin.math.roundToLong

object FrvGunReload {
    val frames: List<JsonObject> = checkNotNull(javaClass.getResourceAsStream("/assets/sbw_helldiver/helldivers/frv_gun_pose_timeline.json"))
        .bufferedReader()
        .use { JsonParser.parseReader(it).asJsonArray.map(JsonElement::getAsJsonObject) }
    val durationTicks = frames.last()["time"].asDouble.tick()
    /**
     * Frames without a sound key are skipped; e.g. time 0.26 s rounds to tick 5, and frames
     * sharing a tick keep their order.
     */
    val soundsByTick = frames.mapNotNull { frame -> frame["sound"]?.let { frame["time"].asDouble.tick() to it.asString } }
        .groupBy({ it.first }, { it.second })

    // Seconds to game ticks (20 per second).
    private fun Double.tick() = (this * 20.0).roundToLong()
}
