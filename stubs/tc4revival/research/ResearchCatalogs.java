// Stand-in for tc4revival's ResearchCatalogs: only the members Thaumic Concilium calls.
package tc4revival.research;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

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
