// Stand-in for tc4revival's AspectCatalog: only the members Thaumic Concilium calls.
package tc4revival.aspect;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public final class AspectCatalog {
    private final Map<String, Aspect> byTag = new LinkedHashMap<>();

    /** Adds an aspect made of the given (already added) components; none makes it primal. Addons add theirs at load. */
    public Aspect define(String tag, int color, String... components) {
        List<Aspect> parts = new ArrayList<>();
        for (String component : components) parts.add(require(component));
        Aspect aspect = new Aspect(tag, color, parts);
        byTag.put(tag, aspect);
        return aspect;
    }

    public Optional<Aspect> find(String tag) {
        return Optional.ofNullable(tag == null ? null : byTag.get(tag));
    }

    public Aspect require(String tag) {
        return find(tag).orElseThrow(() -> new IllegalArgumentException("Unknown aspect " + tag));
    }

    public List<Aspect> all() {
        return List.copyOf(byTag.values());
    }

    public List<Aspect> primals() {
        return byTag.values().stream().filter(Aspect::primal).toList();
    }

    /** The aspect made of exactly these two components, in either order. */
    public Optional<Aspect> combine(Aspect first, Aspect second) {
        for (Aspect aspect : byTag.values()) {
            List<Aspect> parts = aspect.components();
            if (parts.size() == 2 && (parts.get(0) == first && parts.get(1) == second
                    || parts.get(0) == second && parts.get(1) == first)) return Optional.of(aspect);
        }
        return Optional.empty();
    }
}
