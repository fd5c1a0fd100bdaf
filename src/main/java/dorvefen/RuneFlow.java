/*
 * Sends rune effects from the server to nearby clients over a dedicated channel. One message is a
 * flight from a caster to a point above its target; the other is a trail of points tied to a
 * caster's entity id. init registers both message types and must run before either send method,
 * and the handlers call RuneFlowClient only on the client dist.
 */
package dorvefen;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class RuneFlow {
    /**
     * Both sides must report protocol "1", or the channel is treated as incompatible.
     */
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            ResourceLocation.parse("thaumicconcilium:runes"),
            () -> "1",
            "1"::equals,
            "1"::equals
    );

    record Flight(ResourceLocation dimension, Vec3 from, Vec3 target) {}
    record Shadow(ResourceLocation dimension, int caster, List<Vec3> points) {}
    private RuneFlow() {}

    public static void init() {
        CHANNEL.messageBuilder(Flight.class, 0, NetworkDirection.PLAY_TO_CLIENT)
                .encoder((message, buf) -> {
                    // The field order must match the decoder: dimension, then the start and target
                    // as three doubles each.
                    buf.m_130085_(message.dimension);
                    buf.writeDouble(message.from.f_82479_).writeDouble(message.from.f_82480_)
                            .writeDouble(message.from.f_82481_);
                    buf.writeDouble(message.target.f_82479_).writeDouble(message.target.f_82480_)
                            .writeDouble(message.target.f_82481_);
                })
                .decoder(buf -> new Flight(buf.m_130281_(),
                        new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble()),
                        new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble())))
                .consumerMainThread((message, context) -> {
                    // The nested supplier keeps client-only code from loading on a dedicated
                    // server.
                    DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> RuneFlowClient.receive(message));
                    context.get().setPacketHandled(true);
                })
                .add();
        CHANNEL.messageBuilder(Shadow.class, 1, NetworkDirection.PLAY_TO_CLIENT)
                .encoder((message, buf) -> {
                    buf.m_130085_(message.dimension);
                    buf.m_130130_(message.caster);
                    // The count is written first so the decoder knows how many triples follow.
                    buf.m_130130_(message.points.size());
                    for (Vec3 v : message.points) {
                        buf.writeDouble(v.f_82479_).writeDouble(v.f_82480_).writeDouble(v.f_82481_);
                    }
                })
                .decoder(buf -> {
                    ResourceLocation dimension = buf.m_130281_();
                    // These reads mirror the two int writes in the encoder, in the same order.
                    int caster = buf.m_130242_();
                    int size = buf.m_130242_();
                    // A count outside 0 to 451 throws before any points are read, failing the
                    // packet, so senders must keep trails within 451 points.
                    if (size < 0 || size > 451) {
                        throw new IllegalArgumentException("Invalid shadow trail");
                    }
                    ArrayList<Vec3> points = new ArrayList<>();
                    for (int i = 0; i < size; i++) {
                        points.add(new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble()));
                    }
                    return new Shadow(dimension, caster, points);
                })
                .consumerMainThread((message, context) -> {
                    DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> RuneFlowClient.shadow(message));
                    context.get().setPacketHandled(true);
                })
                .add();
    }

    public static void send(Entity caster, Entity target) {
        // Reaches players within 64 blocks of the caster in the caster's dimension; the flight
        // aims one block above the target's position.
        CHANNEL.send(PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(
                        caster.m_20185_(), caster.m_20186_(), caster.m_20189_(), 64.0, caster.m_9236_().m_46472_())),
                new Flight(caster.m_9236_().m_46472_().m_135782_(), caster.m_20182_(),
                        target.m_20182_().m_82520_(0D, 1D, 0D)));
    }

    public static void shadow(Entity caster, List<Vec3> points) {
        // List.copyOf gives an unmodifiable list, so later edits to the caller's list do not reach
        // the message; null points make it throw.
        CHANNEL.send(PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(
                caster.m_20185_(), caster.m_20186_(), caster.m_20189_(), 64.0, caster.m_9236_().m_46472_())),
                new Shadow(caster.m_9236_().m_46472_().m_135782_(), caster.m_19879_(), List.copyOf(points)));
    }
}
