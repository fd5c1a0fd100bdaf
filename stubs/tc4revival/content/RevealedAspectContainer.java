// Stand-in for tc4revival's RevealedAspectContainer: only the members Thaumic Concilium calls.
package tc4revival.content;

import tc4revival.aspect.AspectAmounts;

/** A block entity whose aspects revealing gear shows. */
public interface RevealedAspectContainer {
    AspectAmounts revealedAspects();
}
