// Stand-in for Minecraft's SyncedDataHolder: told when a synced value changes; not the real interface.
package net.minecraft.network.syncher;

public interface SyncedDataHolder {
    void onSyncedDataUpdated(EntityDataAccessor<?> accessor);
}
