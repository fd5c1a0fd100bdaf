// Stand-in for tc4revival's ResearchNote: only the members Thaumic Concilium calls.
package tc4revival.research;

import java.util.List;

import tc4revival.aspect.Aspect;

/** A research note: the research it teaches and the aspects placed on its hex grid. */
public record ResearchNote(String key, List<Aspect> aspects, boolean complete) {
}
