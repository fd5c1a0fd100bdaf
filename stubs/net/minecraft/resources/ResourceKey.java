// Stand-in for Minecraft 1.20.1's ResourceKey: only the members Thaumic Concilium calls.
package net.minecraft.resources;

import net.minecraft.core.Registry;

public record ResourceKey<T>(ResourceLocation registry, ResourceLocation location) {
    /**
     * Each call builds a new record that equals others by value, while the game interns keys, so
     * equal keys there are one shared object.
     */
    public static <T> ResourceKey<Registry<T>> m_135788_(ResourceLocation id) {
        return new ResourceKey<>(new ResourceLocation("root"), id);
    }

    public static <T> ResourceKey<T> m_135785_(ResourceKey<? extends Registry<T>> registry, ResourceLocation id) {
        return new ResourceKey<>(registry.location(), id);
    }

    public ResourceLocation m_135782_() {
        return location;
    }
}
