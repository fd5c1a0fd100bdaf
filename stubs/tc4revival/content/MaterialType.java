// Stand-in for tc4revival's MaterialType: only the members Thaumic Concilium calls.
package tc4revival.content;

/** Thaumcraft's crafting materials (one item each). */
public enum MaterialType { QUICKSILVER, VOID_SEED, GOLD_COIN }
