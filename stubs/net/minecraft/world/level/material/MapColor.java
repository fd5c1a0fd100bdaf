// Stand-in for Minecraft 1.20.1's MapColor: only the members Thaumic Concilium calls.
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor f_283808_ = new MapColor(0, 0); // NONE
    public static final MapColor f_283927_ = new MapColor(29, 1644825); // COLOR_BLACK
    public final int f_283805_; // id
    public final int f_283871_; // col

    private MapColor(int id, int col) {
        this.f_283805_ = id;
        this.f_283871_ = col;
    }
}
