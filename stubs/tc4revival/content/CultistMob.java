// Stand-in for tc4revival's CultistMob: only the members Thaumic Concilium calls.
package tc4revival.content;

/** Marks the Crimson Cult's members. */
public interface CultistMob {
}
