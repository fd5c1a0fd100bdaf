// Stand-in for tc4revival's ResearchCatalogs: only the members Thaumic Concilium calls.
package tc4revival.research;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraftforge.standin.ClassPathResources;

import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;

public final class ResearchCatalogs {
    private static final Catalog CATALOG = new Catalog();
    private static final Rules RULES = new Rules();

    private ResearchCatalogs() {
    }

    public static Catalog catalog() {
        return CATALOG;
    }

    public static Rules rules() {
        return RULES;
    }

    /** Fills the catalog from each data/NS/research.json on the class path: a list of {"key", "parents", "hiddenParents", "aspects": {tag: n}}. */
    public static void load() {
        ClassPathResources.list("data").forEach((path, url) -> {
            if (!path.matches("data/[^/]+/research\\.json")) return;
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                for (JsonElement element : JsonParser.parseReader(reader).getAsJsonArray()) {
                    JsonObject entry = element.getAsJsonObject();
                    AspectAmounts aspects = new AspectAmounts();
                    if (entry.has("aspects"))
                        entry.getAsJsonObject("aspects").entrySet().forEach(e -> aspects.add(TCAspects.catalog().require(e.getKey()), e.getValue().getAsInt()));
                    CATALOG.define(new ResearchDefinition(entry.get("key").getAsString(), keys(entry, "parents"), keys(entry, "hiddenParents"), aspects));
                }
            } catch (IOException e) {
                throw new IllegalStateException("Unreadable research data " + path, e);
            }
        });
    }

    private static List<String> keys(JsonObject entry, String field) {
        List<String> keys = new ArrayList<>();
        if (entry.has(field)) entry.getAsJsonArray(field).forEach(key -> keys.add(key.getAsString()));
        return keys;
    }

    /** The research entries, filled from tc4revival's and the addons' research data. */
    public static final class Catalog {
        private final Map<String, ResearchDefinition> entries = new LinkedHashMap<>();

        public void define(ResearchDefinition definition) {
            entries.put(definition.key(), definition);
        }

        public Optional<ResearchDefinition> find(String key) {
            return Optional.ofNullable(entries.get(key));
        }

        public ResearchDefinition require(String key) {
            return find(key).orElseThrow(() -> new IllegalArgumentException("Unknown research " + key));
        }
    }

    public static final class Rules {
        public boolean completed(PlayerKnowledge knowledge, String key) {
            return knowledge.researchMarkers().contains(key);
        }
    }
}
