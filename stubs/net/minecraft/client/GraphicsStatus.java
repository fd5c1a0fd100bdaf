// Stand-in for Minecraft 1.20.1's GraphicsStatus: only the members Thaumic Concilium calls.
package net.minecraft.client;

public enum GraphicsStatus {
    FAST(0), FANCY(1), FABULOUS(2);

    private final int id;

    GraphicsStatus(int id) {
        this.id = id;
    }

    public int m_90774_() {
        return id;
    }
}
