// Stand-in for Minecraft 1.20.1's HolderGetter: only the members Thaumic Concilium calls.
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.resources.ResourceKey;

public interface HolderGetter<T> {
    Optional<Holder.Reference<T>> m_254926_(ResourceKey<T> key); // get
}
