// Stand-in for NeoForge's PacketDistributor: one process plays both sides, so a sent payload is encoded, decoded and handed to its registered handler at once; not the real class.
package net.neoforged.neoforge.network;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public final class PacketDistributor {
    public record Entry(StreamCodec<? super RegistryFriendlyByteBuf, ?> codec, IPayloadHandler<?> handler, boolean toServer, boolean toClient) {}
    /** Stand-in: the registered payload types, read by tests. */
    public static final Map<CustomPacketPayload.Type<?>, Entry> REGISTERED = new HashMap<>();

    /** Stand-in: the server player the client side is connected as (sendToServer). */
    public static ServerPlayer serverPlayer;
    /** Stand-in: the client's own player; when null, a payload sent to a player is handled with that player. */
    public static Player clientPlayer;

    private PacketDistributor() {}

    public static <T extends CustomPacketPayload> void register(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler, boolean toServer, boolean toClient) {
        REGISTERED.put(type, new Entry(codec, handler, toServer, toClient));
    }

    public static void sendToServer(CustomPacketPayload payload) {
        if (serverPlayer == null) throw new IllegalStateException("No server connection");
        deliver(payload, serverPlayer, true);
    }
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        deliver(payload, clientPlayer != null ? clientPlayer : player, false);
    }
    public static void sendToPlayersTrackingEntity(Entity entity, CustomPacketPayload payload) {
        for (Player p : List.copyOf(entity.level().players())) if (p instanceof ServerPlayer sp && p != entity) sendToPlayer(sp, payload);
    }
    public static void sendToPlayersTrackingEntityAndSelf(Entity entity, CustomPacketPayload payload) {
        if (entity instanceof ServerPlayer self) sendToPlayer(self, payload);
        sendToPlayersTrackingEntity(entity, payload);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void deliver(CustomPacketPayload payload, Player receiver, boolean toServer) {
        Entry entry = REGISTERED.get(payload.type());
        if (entry == null || (toServer ? !entry.toServer : !entry.toClient))
            throw new IllegalStateException("Payload " + payload.type().id() + " is not registered for " + (toServer ? "the server" : "the client"));
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        ((StreamCodec) entry.codec).encode(buf, payload);
        Object decoded = ((StreamCodec) entry.codec).decode(new RegistryFriendlyByteBuf(buf.toByteArray()));
        ((IPayloadHandler) entry.handler).handle(decoded, () -> receiver);
    }
}
