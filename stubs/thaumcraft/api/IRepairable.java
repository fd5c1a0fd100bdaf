// Stand-in for Thaumcraft's API (tc4revival) IRepairable: only the members Thaumic Concilium calls.
package thaumcraft.api;

/** Marks gear that the Repair enchantment mends over time. */
public interface IRepairable {
}
