// Stand-in for NeoForge's IPayloadContext: gives the handler the player of the connection; not the real interface.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;
import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    Player player();
    /** Stand-in: runs the work at once (there is no separate network thread). */
    default CompletableFuture<Void> enqueueWork(Runnable work) { work.run(); return CompletableFuture.completedFuture(null); }
}
