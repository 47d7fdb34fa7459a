// Stand-in for Minecraft's ServerLevel: a server-side Level tied to its server; not the real class.
package net.minecraft.server.level;

import java.util.List;
import java.util.UUID;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server) { this(server, OVERWORLD); }
    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) { super(false, dimension); this.server = server; }

    @Override public MinecraftServer getServer() { return server; }
    public Entity getEntity(UUID uuid) {
        for (Entity e : getAllEntities()) if (e.getUUID().equals(uuid)) return e;
        return null;
    }
    @Override public List<ServerPlayer> players() {
        // Builds a new unmodifiable list on each call, where Minecraft returns the level's own
        // player list.
        return ((List<?>) super.players()).stream().filter(p -> p instanceof ServerPlayer).map(p -> (ServerPlayer) p).toList();
    }
}
