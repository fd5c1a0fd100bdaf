// Stand-in for tc4revival's ResearchNotes: only the members Thaumic Concilium calls.
package tc4revival.research;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.IntUnaryOperator;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectCatalog;

/** Makes research notes for a research entry. */
public final class ResearchNotes {
    private final AspectCatalog catalog;

    public ResearchNotes(AspectCatalog catalog) {
        this.catalog = catalog;
    }

    /** A fresh note holding the entry's aspects; randomized notes start from them in a shuffled order. */
    public Optional<ResearchNote> generate(ResearchDefinition definition, IntUnaryOperator random, boolean randomized) {
        List<Aspect> aspects = new ArrayList<>();
        for (Aspect aspect : definition.aspects().aspects())
            catalog.find(aspect.tag()).ifPresent(aspects::add);
        if (aspects.isEmpty()) return Optional.empty();
        if (randomized)
            for (int i = aspects.size() - 1; i > 0; i--) java.util.Collections.swap(aspects, i, random.applyAsInt(i + 1));
        return Optional.of(new ResearchNote(definition.key(), aspects, false));
    }
}
