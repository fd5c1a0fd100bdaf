/*
 * Handles rifts flagged in persistent data as leading to the causal bouillon dimension. Each tick
 * such a rift collapses once large or old, and it emits arcs. Contact with a player holding an
 * awakened rift gem moves the player in or out. contact picks the destination level and column
 * from the gem, findLanding searches that column for a standing spot, and failure reports some
 * refusals to the player.
 */
package dorvefen;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeHooks;

public final class RiftTransit {
    public static final ResourceKey<Level> DIMENSION = ResourceKey.m_135785_(
            Registries.f_256858_, ResourceLocation.parse("thaumicconcilium:causal_bouillon"));
    private static final String FLAG = "thaumicconcilium:interdimensional";

    public static void initialize(RiftEntity rift) {
        rift.getPersistentData().m_128379_(FLAG, true);
    }

    public static boolean active(RiftEntity rift) {
        return rift.getPersistentData().m_128471_(FLAG);
    }

    public static void tick(RiftEntity rift, int age) {
        if (!active(rift)) {
            return;
        }
        // Collapsing does not end this tick, so an arc can still be emitted below.
        if (rift.riftSize() >= 50 || age > 200) {
            rift.collapseTo(0);
        }
        RandomSource random = rift.m_9236_().f_46441_;
        if (random.m_188503_(3) == 0) {
            // About one tick in three, the arc starts within ±2.5 of the rift position offset by
            // 0.5 on each axis.
            Vec3 start = rift.m_20182_().m_82520_(
                    0.5 + (random.m_188501_() - 0.5) * 5.0,
                    0.5 + (random.m_188501_() - 0.5) * 5.0,
                    0.5 + (random.m_188501_() - 0.5) * 5.0
            );
            List<Vec3> points = rift.geometry().points();
            // The bound of size − 1 means the last curve point is never the target; curve points
            // are relative, so the rift position and center offset are added.
            Vec3 end = points.get(random.m_188503_(points.size() - 1)).m_82549_(rift.m_20182_()).m_82520_(
                    0.0, rift.centerOffset(), 0.0
            );
            ConciliumArcNetwork.emit(rift.m_9236_(), start, end, 0x1E001E, 0.3F);
        }
    }

    public static boolean contact(RiftEntity rift, Entity entity) {
        if (!active(rift) || !(entity instanceof ServerPlayer player) || !player.m_6084_()
                || player.m_5833_() || player.m_20159_() || player.m_20160_() || player.m_20092_()) {
            return false;
        }
        ItemStack gem = player.m_21205_();
        if (!(gem.m_41720_() instanceof DimensionalGem item) || !item.rift() || !item.awakened()) {
            return false;
        }
        // Outside the bouillon the rift always leads in; inside it, the rift leads to the gem's
        // selected sample, or to the fallback level key when none is selected.
        boolean entering = !player.m_9236_().m_46472_().equals(DIMENSION);
        GemCoordinates.Sample sample = GemCoordinates.selected(gem);
        ResourceKey<Level> destination = entering ? DIMENSION
                : sample == null ? Level.f_46428_ : sample.dimension();
        if (destination.equals(player.m_9236_().m_46472_())) {
            return false;
        }
        ServerLevel target = player.f_8924_.m_129880_(destination);
        if (target == null) {
            failure(player, "thaumicconcilium.gem.missing_dimension");
            return false;
        }
        // The Forge travel hook may veto the move, and no message is shown then.
        if (!ForgeHooks.onTravelToDimension(player, destination)) {
            return false;
        }
        // Both axes go through the same conversion, using the gem's reverse setting, before the
        // range and border checks.
        double x = GemRules.coordinate(player.m_20185_(), entering, GemCoordinates.reverse(gem));
        double z = GemRules.coordinate(player.m_20189_(), entering, GemCoordinates.reverse(gem));
        if (!GemRules.validCoordinate(x) || !GemRules.validCoordinate(z)) {
            return false;
        }
        BlockPos column = BlockPos.m_274561_(x, 0.0, z);
        if (!target.m_6857_().m_61937_(column)) {
            failure(player, "thaumicconcilium.gem.outside_border");
            return false;
        }
        // Entering starts the search at height 5; leaving keeps the player's current height.
        Vec3 requested = new Vec3(x, entering ? 5.0 : player.m_20186_(), z);
        Vec3 landing = findLanding(target, player, requested);
        if (landing == null) {
            failure(player, "thaumicconcilium.gem.no_landing");
            return false;
        }
        player.m_8999_(target, landing.f_82479_, landing.f_82480_, landing.f_82481_, player.m_146908_(), player.m_146909_());
        // The move is checked afterwards because it may not have changed the player's level.
        if (player.m_9236_() != target) {
            return false;
        }
        player.m_20256_(Vec3.f_82478_);
        player.f_19789_ = 0.0F;
        player.m_20091_();
        return true;
    }

    /**
     * Returns a spot at the requested x and z at the height nearest the preferred one, or null.
     * The height range keeps the player's box inside the level's vertical limits, and chunks under
     * the box are loaded first. Heights are tried in the order preferred, +1, −1, +2, −2 and so
     * on; with preferred 64 that is 64, 65, 63, 66, 62.
     */
    static Vec3 findLanding(ServerLevel target, ServerPlayer player, Vec3 requested) {
        int min = target.m_141937_() + 1;
        int max = target.m_151558_() - (int) Math.ceil(player.m_20206_());
        int preferred = Mth.m_14045_((int) Math.floor(requested.f_82480_), min, max);
        AABB footprint = player.m_20191_().m_82386_(
                requested.f_82479_ - player.m_20185_(),
                preferred - player.m_20186_(),
                requested.f_82481_ - player.m_20189_()
        );
        // Shifting right by 4 turns block coordinates into chunk coordinates of 16 blocks.
        int minChunkX = Mth.m_14107_(footprint.f_82288_) >> 4;
        int maxChunkX = Mth.m_14107_(footprint.f_82291_) >> 4;
        int minChunkZ = Mth.m_14107_(footprint.f_82290_) >> 4;
        int maxChunkZ = Mth.m_14107_(footprint.f_82293_) >> 4;
        for (int cx = minChunkX; cx <= maxChunkX; cx++) {
            for (int cz = minChunkZ; cz <= maxChunkZ; cz++) {
                target.m_6325_(cx, cz);
            }
        }
        for (int offset = 0; offset <= max - min; offset++) {
            for (int sign : offset == 0 ? new int[]{1} : new int[]{1, -1}) {
                int y = preferred + offset * sign;
                if (y < min || y > max) {
                    continue;
                }
                BlockPos pos = BlockPos.m_274561_(requested.f_82479_, y, requested.f_82481_);
                AABB bounds = player.m_20191_().m_82386_(
                        requested.f_82479_ - player.m_20185_(),
                        y - player.m_20186_(),
                        requested.f_82481_ - player.m_20189_()
                );
                if (!target.m_6857_().m_61935_(bounds)) {
                    continue;
                }
                // With drop 0 the floor is directly below; with drop 1 a one-block gap is allowed
                // and checked by stretching the box down, while the returned height stays at y.
                for (int drop = 0; drop <= 1; drop++) {
                    BlockPos floor = pos.m_6625_(drop + 1);
                    AABB path = bounds.m_82363_(0.0, -drop, 0.0);
                    if (target.m_8055_(floor).m_60783_(target, floor, Direction.UP)
                            && !target.m_46855_(path)
                            && target.m_45756_(player, path)) {
                        return new Vec3(requested.f_82479_, y, requested.f_82481_);
                    }
                }
            }
        }
        return null;
    }

    private static void failure(ServerPlayer player, String key) {
        // A message is sent only when the player's f_19797_ counter is a multiple of 20, so
        // repeated contacts do not flood the player.
        if (player.f_19797_ % 20 == 0) {
            player.m_5661_(Component.m_237115_(key), true);
        }
    }

    private RiftTransit() {
    }
}
