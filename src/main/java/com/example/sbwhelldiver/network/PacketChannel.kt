/*
 * Collects message registrations (id, class, encoder, decoder, handler, direction) and, when the
 * mod bus posts RegisterPayloadHandlersEvent, registers each as a NeoForge payload named
 * sbw_helldiver:message_<id>. Sending wraps a message in its payload; the receiving side decodes it
 * and runs the handler on the main thread with the payload context, which gives the player.
 */
package com.example.sbwhelldiver.network

import java.util.Optional
import net.minecraft.network.RegistryFriendlyByteBuf
import net.minecraft.network.codec.StreamCodec
import net.minecraft.network.protocol.common.custom.CustomPacketPayload
import net.minecraft.resources.ResourceLocation
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.entity.Entity
import net.neoforged.neoforge.network.PacketDistributor
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent
import net.neoforged.neoforge.network.handling.IPayloadContext
import net.neoforged.neoforge.network.handling.IPayloadHandler
import net.neoforged.neoforge.network.registration.PayloadRegistrar

class PacketChannel {
    class Payload<T : Any>(val message: T, private val type: CustomPacketPayload.Type<Payload<T>>) : CustomPacketPayload {
        override fun type() = type
    }

    private class Message<T : Any>(
        id: Int,
        val encoder: (T, RegistryFriendlyByteBuf) -> Unit,
        val decoder: (RegistryFriendlyByteBuf) -> T,
        val handler: (T, IPayloadContext) -> Unit,
        val direction: PacketDirection?
    ) {
        val type = CustomPacketPayload.Type<Payload<T>>(ResourceLocation.fromNamespaceAndPath("sbw_helldiver", "message_$id"))
        val codec: StreamCodec<RegistryFriendlyByteBuf, Payload<T>> =
            StreamCodec.of({ buf, p -> encoder(p.message, buf) }, { buf -> Payload(decoder(buf), type) })

        fun wrap(message: Any): Payload<T> = @Suppress("UNCHECKED_CAST") Payload(message as T, type)
    }

    // Keyed by class: a second registration of the same class replaces the first.
    private val messages = LinkedHashMap<Class<*>, Message<*>>()

    fun <T : Any> registerMessage(
        id: Int,
        type: Class<T>,
        encoder: (T, RegistryFriendlyByteBuf) -> Unit,
        decoder: (RegistryFriendlyByteBuf) -> T,
        handler: (T, IPayloadContext) -> Unit,
        direction: Optional<PacketDirection>
    ) {
        messages[type] = Message(id, encoder, decoder, handler, direction.orElse(null))
    }

    fun registerPayloads(event: RegisterPayloadHandlersEvent) {
        val registrar = event.registrar("1")
        for (message in messages.values) register(registrar, message)
    }

    private fun <T : Any> register(registrar: PayloadRegistrar, m: Message<T>) {
        val handler = IPayloadHandler<Payload<T>> { p, ctx -> ctx.enqueueWork { m.handler(p.message, ctx) } }
        when (m.direction) {
            PacketDirection.PLAY_TO_SERVER -> registrar.playToServer(m.type, m.codec, handler)
            PacketDirection.PLAY_TO_CLIENT -> registrar.playToClient(m.type, m.codec, handler)
            null -> registrar.playBidirectional(m.type, m.codec, handler)
        }
    }

    private fun wrap(message: Any): CustomPacketPayload =
        requireNotNull(messages[message.javaClass]) { "${message.javaClass.simpleName} is not registered" }.wrap(message)

    fun sendToServer(message: Any) = PacketDistributor.sendToServer(wrap(message))

    fun sendTo(message: Any, player: ServerPlayer) = PacketDistributor.sendToPlayer(player, wrap(message))

    /** To every player tracking the entity, not the entity itself. */
    fun sendToTrackers(message: Any, entity: Entity) = PacketDistributor.sendToPlayersTrackingEntity(entity, wrap(message))
}
