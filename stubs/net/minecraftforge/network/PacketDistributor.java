// Stand-in for Forge 1.20.1's PacketDistributor: which players a client-bound message goes to.
package net.minecraftforge.network;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.server.ServerLifecycleHooks;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(player -> List.of(player.get()));
    public static final PacketDistributor<TargetPoint> NEAR = new PacketDistributor<>(PacketDistributor::near);

    private final Function<Supplier<T>, List<ServerPlayer>> recipients;

    private PacketDistributor(Function<Supplier<T>, List<ServerPlayer>> recipients) {
        this.recipients = recipients;
    }

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(() -> recipients.apply(input));
    }

    /** The players of the point's dimension within r2 blocks of it, as the server's player list broadcasts. */
    private static List<ServerPlayer> near(Supplier<TargetPoint> input) {
        TargetPoint point = input.get();
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        ServerLevel level = server == null ? null : server.m_129880_(point.dim);
        if (level == null) {
            return List.of();
        }
        return level.m_6907_().stream()
                .filter(player -> player.m_20275_(point.x, point.y, point.z) < point.r2 * point.r2)
                .toList();
    }

    public static final class TargetPoint {
        private final double x;
        private final double y;
        private final double z;
        private final double r2;
        private final ResourceKey<Level> dim;

        public TargetPoint(double x, double y, double z, double r2, ResourceKey<Level> dim) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.r2 = r2;
            this.dim = dim;
        }
    }

    /**
     * Forge's PacketTarget sends a packet to its players; this one only computes the recipient
     * list, anew on each call to recipients().
     */
    public static final class PacketTarget {
        private final Supplier<List<ServerPlayer>> recipients;

        PacketTarget(Supplier<List<ServerPlayer>> recipients) {
            this.recipients = recipients;
        }

        public List<ServerPlayer> recipients() {
            return recipients.get();
        }
    }
}
