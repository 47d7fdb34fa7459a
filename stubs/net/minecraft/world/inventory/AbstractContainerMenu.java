// Stand-in for Minecraft's AbstractContainerMenu: counts broadcasts of changed slots; not the real class.
package net.minecraft.world.inventory;

public abstract class AbstractContainerMenu {
    public final int containerId;
    private int broadcasts;

    protected AbstractContainerMenu(int containerId) { this.containerId = containerId; }
    public void broadcastChanges() { broadcasts++; }
    public int getBroadcastCount() { return broadcasts; }
}
