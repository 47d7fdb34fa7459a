// Stand-in for Minecraft's HolderLookup: only the Provider type handed to save and load; not the real interface.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
        Provider EMPTY = new Provider() {};
    }
}
