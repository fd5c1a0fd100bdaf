// Stand-in for Forge 1.20.1's IForgeRegistry: only the members Thaumic Concilium calls.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    V getValue(ResourceLocation key);

    ResourceLocation getKey(V value);

    boolean containsKey(ResourceLocation key);

    ResourceKey<Registry<V>> getRegistryKey();
}
