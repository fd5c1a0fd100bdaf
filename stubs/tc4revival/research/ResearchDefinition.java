// Stand-in for tc4revival's ResearchDefinition: only the members Thaumic Concilium calls.
package tc4revival.research;

import java.util.List;

import tc4revival.aspect.AspectAmounts;

/** A research entry: its key, visible and hidden parents, and the aspects its notes ask for. */
public record ResearchDefinition(String key, List<String> parents, List<String> hiddenParents, AspectAmounts aspects) {
}
