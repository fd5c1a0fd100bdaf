// Stand-in for Minecraft 1.20.1's Input: only the members Thaumic Concilium calls.
package net.minecraft.client.player;

public class Input {
    public float f_108566_;
    public float f_108567_;
    public boolean f_108572_;
    public boolean f_108573_;
}
