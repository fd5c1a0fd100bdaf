// Stand-in for tc4revival's RevealingGear: only the members Thaumic Concilium calls.
package tc4revival.content;

/** Marks gear that reveals aspects (goggles of revealing and the like). */
public interface RevealingGear {
}
