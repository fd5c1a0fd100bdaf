/*
 * Defines a single client-to-server message that tells the server which powder type a player
 * picked for the shard mill they are holding. The client calls send with a hand and a PowderType,
 * and the server handler re-reads the stack in that hand and passes the choice to
 * ShardMill.select. init must run to register the message before send is used.
 */
package dorvefen;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public final class ShardSelection {
    /**
     * Client and server both report protocol "1" and accept only "1", so a peer with a different
     * version string is rejected.
     */
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(ResourceLocation.parse("thaumicconcilium:shard_mill"), () -> "1", "1"::equals, "1"::equals);
    /**
     * The type is the PowderType ordinal, so the server gets an index rather than the enum.
     */
    private record Select(InteractionHand hand, int type) {}
    private ShardSelection() {}

    public static void init() {
        // Message id 0, server-bound only; the encoder writes the hand and then the type as one
        // byte, and the decoder reads them back in the same order, unsigned, so ordinals 0–255
        // round-trip.
        CHANNEL.messageBuilder(Select.class, 0, NetworkDirection.PLAY_TO_SERVER)
                .encoder((m, b) -> b.m_130068_(m.hand).writeByte(m.type))
                .decoder(b -> new Select(b.m_130066_(InteractionHand.class), b.readUnsignedByte()))
                .consumerMainThread((m, c) -> {
                    // The sender can be null, so the handler checks it before touching the player.
                    ServerPlayer p = c.get().getSender();
                    // Only a living, non-spectating player may change a mill.
                    if (p != null && p.m_6084_() && !p.m_5833_()) {
                        ItemStack s = p.m_21120_(m.hand);
                        Item item = s.m_41720_();
                        // The item is looked up again on the server, so a message naming a hand
                        // that no longer holds a ShardMill does nothing.
                        if (item instanceof ShardMill) {
                            ((ShardMill) item).select(s, p, m.type);
                        }
                    }
                    // The packet is marked handled even when the checks fail, so a rejected
                    // selection is dropped silently.
                    c.get().setPacketHandled(true);
                }).add();
    }

    /**
     * Only the ordinal crosses the network, so the client and server PowderType order must match.
     */
    public static void send(InteractionHand hand, PowderType type) {
        CHANNEL.sendToServer(new Select(hand, type.ordinal()));
    }
}
