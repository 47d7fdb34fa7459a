// Stand-in for the client class of the same name: holds plain state, renders and plays nothing; not the real class.
package net.minecraft.client.sounds;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
public class SoundManager {
    public final List<SoundInstance> played = new ArrayList<>();
    private final List<SoundInstance> active = new ArrayList<>();
    public void play(SoundInstance sound) { played.add(sound); active.add(sound); }
    public void stop(SoundInstance sound) { active.remove(sound); }
    public boolean isActive(SoundInstance sound) { return active.contains(sound); }
    /** Ticks the tickable sounds playing, as the host's sound engine does each client tick; a stopped one ends. */
    public void tick() {
        for (SoundInstance sound : List.copyOf(active))
            if (sound instanceof AbstractTickableSoundInstance tickable) { tickable.tick(); if (tickable.isStopped()) active.remove(sound); }
    }
}
