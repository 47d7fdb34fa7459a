// Stand-in for the client class of the same name: holds plain state, renders and plays nothing; not the real class.
package net.minecraft.client.resources.sounds;
public interface SoundInstance {
    net.minecraft.resources.ResourceLocation getLocation();
}
