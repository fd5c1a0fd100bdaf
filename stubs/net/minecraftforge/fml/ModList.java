// Stand-in for Forge 1.20.1's ModList: the ids of the loaded mods, which the host fills as a mod pack would.
package net.minecraftforge.fml;

import java.util.Collection;
import java.util.Set;

public final class ModList {
    private static ModList current = new ModList(Set.of());

    private final Set<String> loaded;

    private ModList(Collection<String> ids) {
        loaded = Set.copyOf(ids);
    }

    /** The host's mod pack: the ids that count as loaded from now on. */
    public static ModList of(Collection<String> ids) {
        current = new ModList(ids);
        return current;
    }

    public static ModList get() {
        return current;
    }

    public boolean isLoaded(String modId) {
        return loaded.contains(modId);
    }
}
