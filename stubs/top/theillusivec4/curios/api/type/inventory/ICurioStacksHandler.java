// Stand-in for Curios API 1.20.1's ICurioStacksHandler: only the members Thaumic Concilium calls.
package top.theillusivec4.curios.api.type.inventory;

public interface ICurioStacksHandler {
    IDynamicStackHandler getStacks();
}
