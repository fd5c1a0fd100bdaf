/*
 * Carries capture events from the server to nearby clients. emit sends a Capture record holding
 * the dimension, source block, block state and target point. init registers the codec and a
 * main-thread handler that passes each record to GemCaptureEffects.receive on the client, so init
 * must run before emit can send.
 */
package dorvefen;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

final class GemCaptureNetwork {
    /**
     * Client and server both accept only the version string "1", so a peer reporting any other
     * version is refused.
     */
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            ResourceLocation.parse("thaumicconcilium:gem_capture"), () -> "1",
            version -> "1".equals(version), version -> "1".equals(version));

    record Capture(ResourceLocation dimension, BlockPos source, BlockState state, Vec3 target) {}

    static void init() {
        CHANNEL.messageBuilder(Capture.class, 0, NetworkDirection.PLAY_TO_CLIENT)
                .encoder((packet, buffer) -> {
                    // The field order here must match the decoder exactly: dimension, position,
                    // state id, then x, y and z.
                    buffer.m_130085_(packet.dimension);
                    buffer.m_130064_(packet.source);
                    buffer.m_130130_(Block.m_49956_(packet.state));
                    buffer.writeDouble(packet.target.f_82479_);
                    buffer.writeDouble(packet.target.f_82480_);
                    buffer.writeDouble(packet.target.f_82481_);
                })
                .decoder(buffer -> new Capture(buffer.m_130281_(), buffer.m_130135_(),
                        Block.m_49803_(buffer.m_130242_()), new Vec3(
                        buffer.readDouble(), buffer.readDouble(), buffer.readDouble())))
                .consumerMainThread((packet, context) -> {
                    // The connection is passed along so that the client handler can check the
                    // packet came through its current connection.
                    var connection = context.get().getNetworkManager();
                    DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                            () -> () -> GemCaptureEffects.receive(packet, connection));
                    // The packet is marked handled on every side, including sides where the
                    // client-only call does nothing.
                    context.get().setPacketHandled(true);
                })
                .add();
    }

    static void emit(Level level, BlockPos source, BlockState state, Vec3 target) {
        // Returns early on a client level, so only the server sends.
        if (level.f_46443_) return;
        // Recipients are players within 64 blocks of the source block's corner in the same
        // dimension, and the client narrows this range again on arrival.
        CHANNEL.send(PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(
                source.m_123341_(), source.m_123342_(), source.m_123343_(), 64.0,
                level.m_46472_())), new Capture(level.m_46472_().m_135782_(),
                source.m_7949_(), state, target));
    }

    private GemCaptureNetwork() {}
}
