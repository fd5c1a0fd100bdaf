/*
 * Single-method contract for objects handed a destabilized crystal block entity, returning a
 * boolean result.
 */
package dorvefen;

public interface CondenserReceiver {
    boolean receiveCrystal(DestabilizedCrystalBlockEntity crystal);
}
