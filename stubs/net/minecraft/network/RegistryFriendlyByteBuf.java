// Stand-in for Minecraft's RegistryFriendlyByteBuf: the byte buffer used for registry-aware payloads; not the real class.
package net.minecraft.network;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    public RegistryFriendlyByteBuf() { super(); }
    public RegistryFriendlyByteBuf(byte[] bytes) { super(bytes); }
    public RegistryFriendlyByteBuf(FriendlyByteBuf source) { super(source); }
}
