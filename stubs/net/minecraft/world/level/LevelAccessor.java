// Stand-in for Minecraft 1.20.1's LevelAccessor: only the members Thaumic Concilium calls.
package net.minecraft.world.level;

import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public interface LevelAccessor extends LevelReader {
    boolean m_7731_(BlockPos pos, BlockState state, int flags); // setBlock

    boolean m_7967_(Entity entity); // addFreshEntity

    Difficulty m_46791_(); // getDifficulty

    DifficultyInstance m_6436_(BlockPos pos); // getCurrentDifficultyAt

    List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter); // getEntities

    <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter); // getEntitiesOfClass

    List<? extends Player> m_6907_(); // players

    default List<Entity> m_45933_(Entity except, AABB box) { // getEntities
        return m_6249_(except, box, e -> !e.m_5833_());
    }

    default <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) { // getEntitiesOfClass
        return m_6443_(type, box, e -> !e.m_5833_());
    }

    default Player m_46003_(UUID id) { // getPlayerByUUID
        for (Player player : m_6907_()) if (id.equals(player.m_20148_())) return player;
        return null;
    }

    default Player m_45924_(double x, double y, double z, double distance, boolean creative) { // getNearestPlayer
        Player best = null;
        double bestDist = -1.0;
        for (Player player : m_6907_()) {
            if (player.m_5833_() || creative && player.m_7500_()) continue;
            double dist = player.m_20275_(x, y, z);
            if ((distance < 0.0 || dist < distance * distance) && (bestDist == -1.0 || dist < bestDist)) {
                best = player;
                bestDist = dist;
            }
        }
        return best;
    }

    default Player m_45930_(Entity entity, double distance) { // getNearestPlayer
        return m_45924_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), distance, false);
    }
}
