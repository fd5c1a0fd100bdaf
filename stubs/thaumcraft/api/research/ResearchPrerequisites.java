// Stand-in for Thaumcraft's API (tc4revival) ResearchPrerequisites: only the members Thaumic Concilium calls.
package thaumcraft.api.research;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

import tc4revival.research.ResearchCatalogs;
import tc4revival.research.ResearchDefinition;

/** Providers that change a research entry's visible and hidden parents. */
public final class ResearchPrerequisites {
    public record Parents(List<String> visible, List<String> hidden) {
        public Parents {
            visible = List.copyOf(visible);
            hidden = List.copyOf(hidden);
        }
    }

    public interface Provider {
        Parents apply(ResearchDefinition entry, ResearchCatalogs.Catalog catalog, Parents current);
    }

    private static final Map<ResourceLocation, Provider> PROVIDERS = new LinkedHashMap<>();

    private ResearchPrerequisites() {
    }

    public static void register(ResourceLocation id, Provider provider) {
        if (PROVIDERS.putIfAbsent(id, provider) != null) throw new IllegalStateException("Duplicate provider " + id);
    }

    /** The entry's parents after every provider had its say, in registration order. */
    public static Parents parents(ResearchDefinition entry, ResearchCatalogs.Catalog catalog) {
        Parents current = new Parents(entry.parents(), entry.hiddenParents());
        for (Provider provider : PROVIDERS.values()) current = provider.apply(entry, catalog, current);
        return current;
    }
}
