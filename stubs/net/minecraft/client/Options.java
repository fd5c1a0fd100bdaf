// Stand-in for Minecraft 1.20.1's Options: only the members Thaumic Concilium calls.
package net.minecraft.client;

public class Options {
    public boolean f_92062_;
    public KeyMapping[] f_92059_ = new KeyMapping[0];
    public GraphicsStatus graphicsMode = GraphicsStatus.FANCY;
    private CameraType cameraType = CameraType.FIRST_PERSON;

    public CameraType m_92176_() {
        return cameraType;
    }
}
