/*
 * The C4 loadout's sound cues, each played at a position for everyone nearby from the sound
 * registered as c4_<cue>.
 */
package com.example.sbwhelldiver.entity

import com.example.sbwhelldiver.init.ModSounds
import net.minecraft.sounds.SoundSource
import net.minecraft.world.level.Level
import net.minecraft.world.phys.Vec3

object C4Audio {
    enum class Cue { DRAW, STOW, RELOAD, TRIGGER, THROW, ATTACH }

    fun play(level: Level, pos: Vec3, cue: Cue) {
        val sound = ModSounds.EVENTS.getValue("c4_${cue.name.lowercase()}").get()
        level.playSound(null, pos.x, pos.y, pos.z, sound, SoundSource.PLAYERS, 1f, 1f)
    }
}
