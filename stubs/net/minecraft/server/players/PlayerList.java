// Stand-in for Minecraft's PlayerList: the online players; login re-seats a saved vehicle rider, logout is posted; not the real class.
package net.minecraft.server.players;

import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) { this.server = server; }

    /** Adds the player to its level; a saved "RootVehicle" with an "Attach" UUID naming an entity there is ridden again. */
    public void placeNewPlayer(ServerPlayer player, CompoundTag saved) {
        players.add(player);
        player.serverLevel().addFreshEntity(player);
        if (saved != null && saved.contains("RootVehicle", 10)) {
            CompoundTag root = saved.getCompound("RootVehicle");
            Entity vehicle = root.hasUUID("Attach") ? player.serverLevel().getEntity(root.getUUID("Attach")) : null;
            if (vehicle != null) player.startRiding(vehicle, true);
        }
    }
    /** Posts the logout event first, then takes the player out of the list and its level. */
    public void remove(ServerPlayer player) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        players.remove(player); player.stopRiding(); player.remove(Entity.RemovalReason.UNLOADED_WITH_PLAYER);
    }
    public List<ServerPlayer> getPlayers() { return players; }
    public ServerPlayer getPlayer(UUID id) { for (ServerPlayer p : players) if (p.getUUID().equals(id)) return p; return null; }
    public MinecraftServer getServer() { return server; }
}
