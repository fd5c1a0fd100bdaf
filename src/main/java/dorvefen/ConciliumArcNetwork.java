/*
 * Sends visual effects from the server to clients over one channel. Four records describe arcs,
 * blood, taint and bolts. init registers how each record is written, read and handled, and the
 * static senders broadcast them to players near a point. Handlers run on the client main thread
 * and pass each record with its connection to client-side effect code. init must run before any
 * send, since a record type has to be registered before it can be sent.
 */
package dorvefen;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class ConciliumArcNetwork {
    /**
     * Both sides must report protocol version "2"; a peer with any other version is refused by the
     * channel.
     */
    private static final SimpleChannel NETWORK = NetworkRegistry.newSimpleChannel(
            ResourceLocation.parse("thaumicconcilium:arc_fx"), () -> "2", version -> "2".equals(version), version -> "2".equals(version));

    /**
     * Every record starts with the dimension id, which each encoder writes first and each decoder
     * reads first.
     */
    public record Arc(ResourceLocation dimension, Vec3 from, Vec3 to, int color, float height) {}
    public record Blood(ResourceLocation dimension, Vec3 at) {}
    public record Taint(ResourceLocation dimension, Vec3 at) {}
    public record Bolt(ResourceLocation dimension, int caster, Vec3 target, int color) {}

    /**
     * Ids 0 to 3 identify the message types and must match on both sides; each decoder reads
     * fields in exactly the order its encoder writes them, e.g. Arc is dimension id, six doubles,
     * the int color, then the float height.
     */
    public static void init() {
        NETWORK.messageBuilder(Arc.class, 0, NetworkDirection.PLAY_TO_CLIENT)
            .encoder((packet, buf) -> { buf.m_130085_(packet.dimension); buf.writeDouble(packet.from.f_82479_);
                buf.writeDouble(packet.from.f_82480_); buf.writeDouble(packet.from.f_82481_);
                buf.writeDouble(packet.to.f_82479_); buf.writeDouble(packet.to.f_82480_);
                buf.writeDouble(packet.to.f_82481_); buf.writeInt(packet.color); buf.writeFloat(packet.height); })
            .decoder(buf -> new Arc(buf.m_130281_(), new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble()),
                new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble()), buf.readInt(), buf.readFloat()))
            .consumerMainThread((packet, context) -> { var connection = context.get().getNetworkManager();
                // DistExecutor keeps the client-only handler from loading on a dedicated server,
                // while the packet is marked handled on either side.
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> RemainingMobsClient.arc(packet, connection));
                context.get().setPacketHandled(true); }).add();
        NETWORK.messageBuilder(Blood.class, 1, NetworkDirection.PLAY_TO_CLIENT)
            .encoder((packet, buf) -> { buf.m_130085_(packet.dimension); buf.writeDouble(packet.at.f_82479_);
                buf.writeDouble(packet.at.f_82480_); buf.writeDouble(packet.at.f_82481_); })
            .decoder(buf -> new Blood(buf.m_130281_(), new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble())))
            .consumerMainThread((packet, context) -> { var connection = context.get().getNetworkManager();
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> RemainingMobsClient.blood(packet, connection));
                context.get().setPacketHandled(true); }).add();
        NETWORK.messageBuilder(Taint.class, 2, NetworkDirection.PLAY_TO_CLIENT)
            .encoder((packet, buf) -> { buf.m_130085_(packet.dimension); buf.writeDouble(packet.at.f_82479_);
                buf.writeDouble(packet.at.f_82480_); buf.writeDouble(packet.at.f_82481_); })
            .decoder(buf -> new Taint(buf.m_130281_(), new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble())))
            .consumerMainThread((packet, context) -> { var connection = context.get().getNetworkManager();
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ConciliumParticleEffects.taint(packet, connection));
                context.get().setPacketHandled(true); }).add();
        NETWORK.messageBuilder(Bolt.class, 3, NetworkDirection.PLAY_TO_CLIENT)
            .encoder((packet, buf) -> { buf.m_130085_(packet.dimension); buf.m_130130_(packet.caster);
                buf.writeDouble(packet.target.f_82479_); buf.writeDouble(packet.target.f_82480_);
                buf.writeDouble(packet.target.f_82481_); buf.writeInt(packet.color); })
            .decoder(buf -> new Bolt(buf.m_130281_(), buf.m_130242_(), new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble()), buf.readInt()))
            .consumerMainThread((packet, context) -> { var connection = context.get().getNetworkManager();
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ConciliumParticleEffects.bolt(packet, connection));
                context.get().setPacketHandled(true); }).add();
    }

    /**
     * Does nothing on the client. Players within 32 blocks of from, in the same dimension, receive
     * the arc, so a viewer near only the far end gets nothing.
     */
    public static void emit(Level level, Vec3 from, Vec3 to, int color, float height) {
        if (level.f_46443_) return;
        NETWORK.send(PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(from.f_82479_, from.f_82480_,
                from.f_82481_, 32.0, level.m_46472_())), new Arc(level.m_46472_().m_135782_(), from, to, color, height));
    }

    /**
     * Same 32-block, same-dimension reach as emit, centred on the given point.
     */
    public static void blood(Level level, Vec3 at) {
        if (level.f_46443_) return;
        NETWORK.send(PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(at.f_82479_, at.f_82480_,
                at.f_82481_, 32.0, level.m_46472_())), new Blood(level.m_46472_().m_135782_(), at));
    }

    public static void taint(Level level, Vec3 at) {
        if (level.f_46443_) return;
        NETWORK.send(PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(at.f_82479_, at.f_82480_,
                at.f_82481_, 32.0, level.m_46472_())), new Taint(level.m_46472_().m_135782_(), at));
    }

    /**
     * Unlike the other senders, the 32-block area is centred on the caster, not on the target.
     */
    public static void bolt(LivingEntity caster, Vec3 target, int color) {
        Level level = caster.m_9236_();
        if (level.f_46443_) return;
        NETWORK.send(PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(caster.m_20185_(),
                caster.m_20186_(), caster.m_20189_(), 32.0, level.m_46472_())),
                new Bolt(level.m_46472_().m_135782_(), caster.m_19879_(), target, color));
    }
}
