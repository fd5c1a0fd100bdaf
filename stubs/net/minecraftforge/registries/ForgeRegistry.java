// Stand-in for Forge 1.20.1's ForgeRegistry: a map-backed registry, with the tags the host's data binds.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceKey<Registry<V>> registryKey;
    private final Map<ResourceLocation, V> values = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> keys = new HashMap<>();
    private final Map<TagKey<V>, Set<V>> tags = new HashMap<>();

    ForgeRegistry(ResourceKey<Registry<V>> registryKey) {
        this.registryKey = registryKey;
    }

    public void register(ResourceLocation key, V value) {
        if (values.putIfAbsent(key, value) != null) {
            throw new IllegalStateException("Duplicate registration " + key);
        }
        keys.put(value, key);
    }

    public void bind(TagKey<V> tag, V value) {
        tags.computeIfAbsent(tag, t -> new HashSet<>()).add(value);
    }

    public boolean isTagged(TagKey<V> tag, V value) {
        return tags.getOrDefault(tag, Set.of()).contains(value);
    }

    public Set<V> tagged(TagKey<V> tag) {
        return tags.getOrDefault(tag, Set.of());
    }

    /** Forge's getKeys(): every registered name, in registration order. */
    public Set<ResourceLocation> getKeys() {
        return java.util.Collections.unmodifiableSet(values.keySet());
    }

    @Override
    public V getValue(ResourceLocation key) {
        // An unknown name gives null here, while Forge's registry gives its default value when it
        // has one, such as air in the block registry.
        return values.get(key);
    }

    @Override
    public ResourceLocation getKey(V value) {
        return keys.get(value);
    }

    @Override
    public boolean containsKey(ResourceLocation key) {
        return values.containsKey(key);
    }

    @Override
    public ResourceKey<Registry<V>> getRegistryKey() {
        return registryKey;
    }
}
