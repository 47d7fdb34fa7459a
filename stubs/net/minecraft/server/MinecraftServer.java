// Stand-in for Minecraft's MinecraftServer: owns the levels and player list and ticks them; not the real class.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private int tickCount;

    /**
     * Only the overworld exists, so getLevel gives null for any other dimension key.
     */
    public MinecraftServer() { levels.put(Level.OVERWORLD, new ServerLevel(this)); }

    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }
    public PlayerList getPlayerList() { return playerList; }
    public int getTickCount() { return tickCount; }
    public void tickServer() { tickCount++; for (ServerLevel l : levels.values()) l.tick(); }
}
