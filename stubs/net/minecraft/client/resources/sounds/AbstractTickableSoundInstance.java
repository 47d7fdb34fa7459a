// Stand-in for the client class of the same name: holds plain state, renders and plays nothing; not the real class.
package net.minecraft.client.resources.sounds;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
public abstract class AbstractTickableSoundInstance implements SoundInstance {
    protected final SoundEvent sound; protected final SoundSource source;
    protected float volume = 1f, pitch = 1f;
    protected double x, y, z;
    protected boolean looping;
    protected int delay;
    private boolean stopped;
    protected AbstractTickableSoundInstance(SoundEvent sound, SoundSource source, RandomSource random) { this.sound = sound; this.source = source; }
    public abstract void tick();
    public net.minecraft.resources.ResourceLocation getLocation() { return sound.getLocation(); }
    public boolean isStopped() { return stopped; }
    protected final void stop() { stopped = true; }
}
