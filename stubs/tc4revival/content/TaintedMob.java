// Stand-in for tc4revival's TaintedMob: only the members Thaumic Concilium calls.
package tc4revival.content;

import thaumcraft.api.entities.ITaintedMob;

/** Marks the tainted creatures. */
public interface TaintedMob extends ITaintedMob {
}
