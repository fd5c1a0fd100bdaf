/*
 * Tries to spawn at most one NetherExplorer per run near players, on a tick interval taken from
 * config. At the end of each level tick it filters by phase, level type, dimension, a game rule
 * and the interval, then gathers every chunk within seven chunks of each player for whom m_5833_
 * is false. It stops while more than three live explorers exist, shuffles the chunks with the
 * level's random source, and for each loaded chunk tries four jittered positions at one random
 * height until a spawn is added.
 */
package dorvefen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "thaumicconcilium")
public final class NetherExplorerSpawning {
    private NetherExplorerSpawning() {
    }

    @SubscribeEvent
    public static void tick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END
                || !(event.level instanceof ServerLevel level)
                || !level.m_46472_().equals(Level.f_46429_)
                || !level.m_46469_().m_46207_(GameRules.f_46134_)
                || level.m_46467_() % Math.max(1, ConciliumMobConfig.NETHER_EXPLORER_RATE.get()) != 0L) {
            return;
        }

        // A set, so chunks shared by nearby players are tried once; each player adds up to 15 by
        // 15, that is 225 chunks.
        var chunks = new HashSet<ChunkPos>();
        for (ServerPlayer player : level.m_6907_()) {
            if (!player.m_5833_()) {
                ChunkPos center = player.m_146902_();
                for (int x = -7; x <= 7; x++) {
                    for (int z = -7; z <= 7; z++) {
                        chunks.add(new ChunkPos(center.f_45578_ + x, center.f_45579_ + z));
                    }
                }
            }
        }
        if (chunks.isEmpty()) {
            return;
        }

        int count = 0;
        for (Entity entity : level.m_8583_()) {
            // The pre-increment makes the fourth live explorer found end the tick, so spawning
            // goes on only while three or fewer exist.
            if (entity instanceof NetherExplorer && entity.m_6084_() && ++count > 3) {
                return;
            }
        }

        // Shuffle the candidate chunks so spawns are spread randomly around players
        var ordered = new ArrayList<>(chunks);
        // Fisher-Yates shuffle from the end: index i trades places with a random j in 0..i.
        for (int i = ordered.size() - 1; i > 0; i--) {
            int j = level.f_46441_.m_188503_(i + 1);
            Collections.swap(ordered, i, j);
        }

        for (ChunkPos chunk : ordered) {
            if (!level.m_7232_(chunk.f_45578_, chunk.f_45579_)) {
                continue;
            }
            int x = chunk.m_45604_() + level.f_46441_.m_188503_(16);
            int z = chunk.m_45605_() + level.f_46441_.m_188503_(16);
            // Height is the level's minimum plus a random offset below the smaller of two level
            // heights, and it stays fixed for all four attempts.
            int y = level.m_141937_()
                    + level.f_46441_.m_188503_(Math.min(level.m_141928_(), level.m_6042_().f_63865_()));
            for (int attempt = 0; attempt < 4; attempt++) {
                // Each step moves x and z by the difference of two draws from 0..5, so by -5 to 5,
                // and these moves add up across attempts.
                x += level.f_46441_.m_188503_(6) - level.f_46441_.m_188503_(6);
                z += level.f_46441_.m_188503_(6) - level.f_46441_.m_188503_(6);
                BlockPos candidate = new BlockPos(x, y, z);
                if (!level.m_46805_(candidate)
                        || !level.m_6857_().m_61937_(candidate)
                        || !level.m_6425_(candidate).m_205070_(FluidTags.f_13132_)
                        || level.m_45924_(x + 0.5D, y, z + 0.5D, 24.0D, false) != null
                        || candidate.m_123331_(level.m_220360_()) < 576.0D) {
                    continue;
                }
                NetherExplorer explorer = ConciliumEntities.NETHER_EXPLORER.get().m_20615_(level);
                if (explorer == null) {
                    return;
                }
                explorer.m_7678_(x + 0.5D, y, z + 0.5D, level.f_46441_.m_188501_() * 360.0F, 0.0F);
                if (level.m_45786_(explorer)
                        && ForgeEventFactory.checkSpawnPosition(explorer, level, MobSpawnType.NATURAL)) {
                    explorer.m_6518_(level, level.m_6436_(candidate), MobSpawnType.NATURAL, null, null);
                    if (level.m_7967_(explorer)) {
                        // Returning after the first added entity caps each run at one spawn; a
                        // refused add goes on to the next attempt.
                        return;
                    }
                }
            }
        }
    }
}
