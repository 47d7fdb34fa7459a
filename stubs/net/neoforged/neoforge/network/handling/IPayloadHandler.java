// Stand-in for NeoForge's IPayloadHandler: the function that receives a decoded payload; not the real interface.
package net.neoforged.neoforge.network.handling;

@FunctionalInterface
public interface IPayloadHandler<T> {
    void handle(T payload, IPayloadContext context);
}
