// Stand-in for Minecraft's ServerPlayer: a player on the server; sent packets are kept in a plain list; not the real class.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    /** Payloads delivered to this player's client (by the PacketDistributor stand-in). */
    public final List<Object> sentPackets = new ArrayList<>();

    public ServerPlayer(MinecraftServer server, ServerLevel level) { super(level); this.server = server; }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }
    @Override public MinecraftServer getServer() { return server; }
}
