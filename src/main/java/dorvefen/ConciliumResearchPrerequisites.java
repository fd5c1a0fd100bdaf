/*
 * Loads a bundled JSON table, once at class initialization, that gives some Concilium research
 * entries extra hidden parents, each tied to the mod that must be loaded for it and to a position
 * in the hidden list. setup() registers a prerequisite provider that, per research entry, inserts
 * the parents whose host mod is loaded, asks the catalog to require each one, and returns new
 * parents with the visible list unchanged. read() rejects malformed data by throwing, so a bad
 * table surfaces when this class first initializes.
 */
package dorvefen;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.ModList;

import thaumcraft.api.research.ResearchPrerequisites;

/** Adds hidden research parents that belong to optional mods, when those mods are loaded. */
final class ConciliumResearchPrerequisites {
    /**
     * host is the mod id checked for being loaded, key is the parent research key and index is its
     * wanted position in the hidden list.
     */
    record Parent(String host, String key, int index) {}

    /**
     * A failure in read() propagates out of static initialization as ExceptionInInitializerError.
     */
    private static final Map<String, List<Parent>> PARENTS = read();

    static void setup() {
        ResearchPrerequisites.register(
                ResourceLocation.parse("thaumicconcilium:optional_parents"),
                provider(id -> ModList.get().isLoaded(id)));
    }

    /**
     * The loaded check is a parameter; entries with no table row get current back unchanged.
     */
    static ResearchPrerequisites.Provider provider(Predicate<String> loaded) {
        Objects.requireNonNull(loaded);
        return (entry, catalog, current) -> {
            List<Parent> additions = PARENTS.get(entry.key());
            if (additions == null) return current;
            // Edits a copy, leaving current's hidden list untouched.
            ArrayList<String> hidden = new ArrayList<>(current.hidden());
            // Parents are sorted by index, so each skipped parent moves later ones up one slot: an
            // absent parent at 0 and a loaded one at 2 put the latter at min(2 - 1, size).
            int absentBefore = 0;
            for (Parent parent : additions) {
                if (!loaded.test(parent.host())) {
                    absentBefore++;
                    continue;
                }
                // Required even when the key is already hidden, so the catalog sees every loaded
                // parent.
                catalog.require(parent.key());
                if (!hidden.contains(parent.key())) {
                    // Clamping to the size appends any parent whose shifted index is past the end;
                    // keys already hidden are not added twice.
                    hidden.add(Math.min(parent.index() - absentBefore, hidden.size()), parent.key());
                }
            }
            return new ResearchPrerequisites.Parents(current.visible(), hidden);
        };
    }

    /**
     * Throws a NullPointerException naming the path if the resource is missing, and an
     * IllegalArgumentException if the format is not 1 or a target lacks the thaumicconcilium:
     * prefix.
     */
    private static Map<String, List<Parent>> read() {
        String path = "/dorvefen/optional_research_parents.json";
        try (InputStream input = Objects.requireNonNull(
                        ConciliumResearchPrerequisites.class.getResourceAsStream(path), path);
                InputStreamReader reader = new InputStreamReader(input, StandardCharsets.UTF_8)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            if (json.get("format").getAsInt() != 1) {
                throw new IllegalArgumentException("Unsupported optional research parent format");
            }
            LinkedHashMap<String, List<Parent>> result = new LinkedHashMap<>();
            for (JsonElement element : json.getAsJsonArray("entries")) {
                JsonObject row = element.getAsJsonObject();
                String key = row.get("research").getAsString();
                if (!key.startsWith("thaumicconcilium:")) {
                    throw new IllegalArgumentException("Foreign optional parent target: " + key);
                }
                ArrayList<Parent> parents = new ArrayList<>();
                HashSet<String> keys = new HashSet<>();
                HashSet<Integer> positions = new HashSet<>();
                for (JsonElement value : row.getAsJsonArray("parentsHidden")) {
                    JsonObject item = value.getAsJsonObject();
                    String host = item.get("host").getAsString();
                    String parent = item.get("key").getAsString();
                    int index = item.get("index").getAsInt();
                    // The host must be 2 to 64 characters, lowercase letters, digits or
                    // underscores starting with a letter; a row may repeat neither a parent key
                    // nor an index, and may not list itself.
                    if (!host.matches("[a-z][a-z0-9_]{1,63}")
                            || parent.isBlank()
                            || parent.equals(key)
                            || index < 0
                            || !keys.add(parent)
                            || !positions.add(index)) {
                        throw new IllegalArgumentException(
                                "Invalid optional research edge: " + key + " -> " + parent);
                    }
                    parents.add(new Parent(host, parent, index));
                }
                // read() sorts by index because the provider's absentBefore counting depends on
                // that order.
                parents.sort(Comparator.comparingInt(Parent::index));
                // Each target needs at least one parent and may appear only once in the table.
                if (parents.isEmpty() || result.putIfAbsent(key, List.copyOf(parents)) != null) {
                    throw new IllegalArgumentException("Empty/duplicate optional research target: " + key);
                }
            }
            return Collections.unmodifiableMap(result);
        } catch (IOException error) {
            throw new IllegalStateException("Cannot read optional research parents", error);
        }
    }

    private ConciliumResearchPrerequisites() {}
}
