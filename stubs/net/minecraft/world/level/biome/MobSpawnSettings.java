// Stand-in for Minecraft 1.20.1's MobSpawnSettings: only the members Thaumic Concilium calls.
package net.minecraft.world.level.biome;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

public class MobSpawnSettings {
    public static class SpawnerData {
        public final EntityType<?> f_48404_; // type
        public final int f_48405_; // minCount
        public final int f_48406_; // maxCount
        public final int weight;

        public SpawnerData(EntityType<?> type, int weight, int minCount, int maxCount) {
            // The type is stored as given. Minecraft replaces any type in the MISC category with
            // the pig.
            this.f_48404_ = type;
            this.weight = weight;
            this.f_48405_ = minCount;
            this.f_48406_ = maxCount;
        }
    }

    public static class Builder {
        protected final Map<MobCategory, List<SpawnerData>> f_48362_ = new EnumMap<>(MobCategory.class); // spawners

        public Builder m_48376_(MobCategory category, SpawnerData data) { // addSpawn
            f_48362_.computeIfAbsent(category, c -> new ArrayList<>()).add(data);
            return this;
        }
    }
}
