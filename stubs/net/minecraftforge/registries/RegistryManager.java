// Stand-in for Forge 1.20.1's RegistryManager: every registry by its key, in creation order (blocks, then items, ...).
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class RegistryManager {
    public static final RegistryManager ACTIVE = new RegistryManager();

    private final Map<ResourceLocation, ForgeRegistry<?>> registries = new LinkedHashMap<>();

    private RegistryManager() {
    }

    @SuppressWarnings("unchecked")
    public <V> ForgeRegistry<V> getRegistry(ResourceKey<? extends Registry<V>> key) {
        // An unknown key creates and keeps an empty registry here, where Forge's RegistryManager
        // returns null.
        return (ForgeRegistry<V>) registries.computeIfAbsent(key.m_135782_(),
                name -> new ForgeRegistry<>((ResourceKey<Registry<V>>) key));
    }

    public ForgeRegistry<?> getRegistry(ResourceLocation name) {
        return registries.get(name);
    }

    public Set<ResourceLocation> getRegistryNames() {
        return registries.keySet();
    }
}
