// Stand-in for Forge 1.20.1's SimpleChannel: messages are encoded, decoded and handled in this one process.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

public class SimpleChannel {
    private record Message<M>(int index, Class<M> type, NetworkDirection direction, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
    }

    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();
    private final Map<Integer, Message<?>> byIndex = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(this, type, id, direction);
    }

    /** To each target player: delivered here when that player is the local client's, else only encoded (no such client). */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        UUID local = localPlayer();
        for (ServerPlayer player : target.recipients()) {
            if (player.m_20148_().equals(local)) {
                deliver(message, NetworkDirection.PLAY_TO_CLIENT, Minecraft.m_91087_().m_91403_().m_104910_(), null);
            } else {
                encode(message, NetworkDirection.PLAY_TO_CLIENT);
            }
        }
    }

    /** From the local client to the server, whose handler sees the client's server player as sender. */
    public <M> void sendToServer(M message) {
        UUID local = localPlayer();
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        ServerPlayer sender = local == null || server == null ? null : server.m_6846_().m_11259_(local);
        if (sender == null) {
            throw new IllegalStateException("No connection from a client to a server for channel " + name);
        }
        // The context gets the local client's own connection even though the server's handler
        // reads it, unlike Forge, where a server-bound message's context holds the server's
        // connection to that player.
        deliver(message, NetworkDirection.PLAY_TO_SERVER, Minecraft.m_91087_().m_91403_().m_104910_(), sender);
    }

    private static UUID localPlayer() {
        if (FMLEnvironment.dist != Dist.CLIENT) {
            return null;
        }
        Minecraft minecraft = Minecraft.m_91087_();
        return minecraft == null || minecraft.m_91403_() == null ? null : minecraft.f_91074_.m_20148_();
    }

    @SuppressWarnings("unchecked")
    private <M> FriendlyByteBuf encode(M message, NetworkDirection direction) {
        Message<M> registration = (Message<M>) byType.get(message.getClass());
        if (registration == null) {
            throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on channel " + name);
        }
        if (registration.direction() != direction) {
            throw new IllegalStateException("Message " + registration.type().getSimpleName() + " is " + registration.direction() + ", sent " + direction);
        }
        FriendlyByteBuf buffer = new FriendlyByteBuf();
        buffer.writeByte(registration.index());
        registration.encoder().accept(message, buffer);
        return buffer;
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M sent, NetworkDirection direction, Connection connection, ServerPlayer sender) {
        // Each delivery encodes and decodes the message at once on the calling thread, unlike
        // Forge, which decodes a received packet on its network thread before the handler runs.
        FriendlyByteBuf buffer = encode(sent, direction);
        Message<Object> registration = (Message<Object>) byIndex.get((int) buffer.readUnsignedByte());
        Object message = registration.decoder().apply(buffer);
        NetworkEvent.Context context = new NetworkEvent.Context(connection, sender);
        registration.consumer().accept(message, () -> context);
    }

    public static class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Class<M> type;
        private final int id;
        private final NetworkDirection direction;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        MessageBuilder(SimpleChannel channel, Class<M> type, int id, NetworkDirection direction) {
            this.channel = channel;
            this.type = type;
            this.id = id;
            this.direction = direction;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        /** The handler runs on the main thread and the message counts as handled. */
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
            this.consumer = (message, context) -> {
                context.get().enqueueWork(() -> handler.accept(message, context));
                context.get().setPacketHandled(true);
            };
            return this;
        }

        public void add() {
            if (id < 0 || id > 255) {
                throw new IllegalArgumentException("Message index out of range: " + id);
            }
            Message<M> message = new Message<>(id, type, direction, encoder, decoder, consumer);
            if (channel.byIndex.putIfAbsent(id, message) != null || channel.byType.putIfAbsent(type, message) != null) {
                throw new IllegalStateException("Duplicate message " + id + "/" + type.getName() + " on channel " + channel.name);
            }
        }
    }
}
