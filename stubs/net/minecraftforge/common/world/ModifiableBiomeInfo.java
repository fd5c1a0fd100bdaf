// Stand-in for Forge 1.20.1's ModifiableBiomeInfo: only the builder biome modifiers write to.
package net.minecraftforge.common.world;

import net.minecraft.world.level.biome.MobSpawnSettings;

public final class ModifiableBiomeInfo {
    private ModifiableBiomeInfo() {
    }

    public static final class BiomeInfo {
        private BiomeInfo() {
        }

        public static class Builder {
            private final MobSpawnSettings.Builder mobSpawnSettings;

            /** The host copies the biome's spawns into a builder before the modifiers run. */
            public Builder(MobSpawnSettings.Builder mobSpawnSettings) {
                this.mobSpawnSettings = mobSpawnSettings;
            }

            public MobSpawnSettings.Builder getMobSpawnSettings() {
                return mobSpawnSettings;
            }
        }
    }
}
