// Stand-in for tc4revival's GolemCoreType: only the members Thaumic Concilium calls.
package tc4revival.content;

/** The core slotted into a golem; EMPTY leaves it to an addon task. */
public enum GolemCoreType { EMPTY, USE }
