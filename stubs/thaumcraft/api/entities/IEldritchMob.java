// Stand-in for Thaumcraft's API (tc4revival) IEldritchMob: only the members Thaumic Concilium calls.
package thaumcraft.api.entities;

/** Marks the eldritch mobs. */
public interface IEldritchMob {
}
