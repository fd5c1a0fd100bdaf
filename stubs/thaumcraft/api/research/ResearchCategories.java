// Stand-in for Thaumcraft's API (tc4revival) ResearchCategories: only the members Thaumic Concilium calls.
package thaumcraft.api.research;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

/** Research entries that are only shown while a condition holds (e.g. an optional mod is loaded). */
public final class ResearchCategories {
    private static final Map<String, BooleanSupplier> ENABLEMENT = new LinkedHashMap<>();

    private ResearchCategories() {
    }

    public static void registerEnablement(String key, BooleanSupplier enabled) {
        ENABLEMENT.put(key, enabled);
    }

    /** The research keys that have an enablement registered. */
    public static Set<String> enablementKeys() {
        return java.util.Collections.unmodifiableSet(ENABLEMENT.keySet());
    }

    public static boolean enabled(String key) {
        BooleanSupplier enabled = ENABLEMENT.get(key);
        return enabled == null || enabled.getAsBoolean();
    }
}
