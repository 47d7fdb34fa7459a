// Stand-in for the client class of the same name: holds plain state, renders and plays nothing; not the real class.
package net.minecraft.server.packs.resources;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import net.minecraft.resources.ResourceLocation;
public class ResourceManager {
    public final Set<ResourceLocation> present = new HashSet<>();
    public Optional<ResourceLocation> getResource(ResourceLocation id) { return present.contains(id) ? Optional.of(id) : Optional.empty(); }
}
