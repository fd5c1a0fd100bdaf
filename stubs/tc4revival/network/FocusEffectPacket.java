// Stand-in for tc4revival's FocusEffectPacket: only the members Thaumic Concilium calls.
package tc4revival.network;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

import tc4revival.client.ClientFocusEffects;

/** A focus effect (burst, lightning, node zap, block sparkle) sent to the clients near it. */
public record FocusEffectPacket(Kind kind, Vec3 from, Vec3 to, float size, int color) {
    public enum Kind { BURST, LIGHTNING, NODE_ZAP, BLOCK_SPARKLE }

    public static void burst(Level level, Vec3 at, float size) {
        send(level, new FocusEffectPacket(Kind.BURST, at, at, size, 0));
    }

    public static void lightning(Level level, Entity from, Entity to) {
        send(level, new FocusEffectPacket(Kind.LIGHTNING, from.m_20182_().m_82520_(0, from.m_20206_() / 2.0F, 0),
                to.m_20182_().m_82520_(0, to.m_20206_() / 2.0F, 0), 1.0F, 0));
    }

    public static void nodeZap(Level level, Vec3 from, Vec3 to) {
        send(level, new FocusEffectPacket(Kind.NODE_ZAP, from, to, 1.0F, 0));
    }

    /** Sparkles over a block; a colour of -9999 means the shifting Thaumcraft colours. */
    public static void blockSparkle(Level level, BlockPos pos, int color) {
        Vec3 at = Vec3.m_82512_(pos);
        send(level, new FocusEffectPacket(Kind.BLOCK_SPARKLE, at, at, 1.0F, color));
    }

    private static void send(Level level, FocusEffectPacket packet) {
        if (level.f_46443_) return;
        TCNetwork.CHANNEL.send(PacketDistributor.NEAR.with(() -> new PacketDistributor.TargetPoint(packet.from.f_82479_,
                packet.from.f_82480_, packet.from.f_82481_, 64.0, level.m_46472_())), packet);
    }

    void encode(FriendlyByteBuf buf) {
        buf.writeByte(kind.ordinal());
        buf.writeDouble(from.f_82479_);
        buf.writeDouble(from.f_82480_);
        buf.writeDouble(from.f_82481_);
        buf.writeDouble(to.f_82479_);
        buf.writeDouble(to.f_82480_);
        buf.writeDouble(to.f_82481_);
        buf.writeFloat(size);
        buf.writeInt(color);
    }

    static FocusEffectPacket decode(FriendlyByteBuf buf) {
        return new FocusEffectPacket(Kind.values()[buf.readByte()], new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble()),
                new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble()), buf.readFloat(), buf.readInt());
    }

    void handle() {
        ClientFocusEffects.play(this);
    }
}
