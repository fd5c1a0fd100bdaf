// Stand-in for Thaumcraft's API (tc4revival) ITaintedMob: only the members Thaumic Concilium calls.
package thaumcraft.api.entities;

/** Marks the tainted mobs. */
public interface ITaintedMob {
}
