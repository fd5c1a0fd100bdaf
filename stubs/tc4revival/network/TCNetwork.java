// Stand-in for tc4revival's TCNetwork: only the members Thaumic Concilium calls.
package tc4revival.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/** Thaumcraft's channel, with its focus-effect and runic-charge messages. */
public final class TCNetwork {
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            ResourceLocation.parse("thaumcraft:main"), () -> "1", "1"::equals, "1"::equals);

    static {
        CHANNEL.messageBuilder(FocusEffectPacket.class, 0, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(FocusEffectPacket::encode).decoder(FocusEffectPacket::decode)
                .consumerMainThread((packet, context) -> {
                    packet.handle();
                    context.get().setPacketHandled(true);
                }).add();
        CHANNEL.messageBuilder(RunicChargePacket.class, 1, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(RunicChargePacket::encode).decoder(RunicChargePacket::decode)
                .consumerMainThread((packet, context) -> {
                    packet.handle();
                    context.get().setPacketHandled(true);
                }).add();
    }

    private TCNetwork() {
    }
}
