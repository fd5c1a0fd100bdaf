// Stand-in for Minecraft 1.20.1's GraphicsStatus: only the members Thaumic Concilium calls.
package net.minecraft.client;

public enum GraphicsStatus {
    FANCY(1);

    private final int id;

    GraphicsStatus(int id) {
        this.id = id;
    }

    public int m_90774_() {
        return id;
    }
}
