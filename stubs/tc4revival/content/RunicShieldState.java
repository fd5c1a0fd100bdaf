// Stand-in for tc4revival's RunicShieldState: only the members Thaumic Concilium calls.
package tc4revival.content;

/** A player's runic shield: the charge held and the equipment that sets its maximum. */
public final class RunicShieldState {
    /** Runic capacity of the worn gear and its upgrade counts. */
    public record Equipment(int capacity, int charged, int kinetic, int healing, int emergency) {
    }

    private Equipment equipment = new Equipment(0, 0, 0, 0, 0);
    private float charge;

    public Equipment equipment() {
        return equipment;
    }

    /** New equipment; a charge above its maximum is cut down to it. */
    public void equipment(Equipment equipment) {
        this.equipment = equipment;
        charge = Math.min(charge, maximum());
    }

    public int maximum() {
        return Math.max(0, equipment.capacity());
    }

    public float exactCharge() {
        return charge;
    }

    public void charge(float value) {
        charge = Math.max(0.0F, Math.min(maximum(), value));
    }
}
