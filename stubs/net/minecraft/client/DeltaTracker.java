// Stand-in for the client class of the same name: holds plain state, renders nothing; not the real class.
package net.minecraft.client;
public interface DeltaTracker {
    float getGameTimeDeltaPartialTick(boolean runsNormally);
    static DeltaTracker of(float partialTick) { return r -> partialTick; }
}
