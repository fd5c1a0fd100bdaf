// Stand-in for Minecraft 1.20.1's Registry: only the members Thaumic Concilium calls.
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.resources.ResourceLocation;

public interface Registry<T> {
    ResourceLocation m_7981_(T value); // getKey

    T m_7745_(ResourceLocation id); // get

    default HolderGetter<T> m_255303_() { // asLookup
        // Each call makes a new untagged reference, unlike Minecraft.
        return key -> Optional.ofNullable(m_7745_(key.m_135782_())).map(value -> new Holder.Reference<>(key, value));
    }
}
