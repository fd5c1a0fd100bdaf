// Stand-in for tc4revival's VoidEquipment: only the members Thaumic Concilium calls.
package tc4revival.content;

public final class VoidEquipment {
    public enum Tool { SHOVEL, HOE }

    private VoidEquipment() {
    }
}
