// Stand-in for Minecraft 1.20.1's GameRenderer: only the members Thaumic Concilium calls.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;

public class GameRenderer {
    private final Camera mainCamera = new Camera();

    public GameRenderer(Minecraft minecraft) {
    }

    public Camera m_109153_() {
        return mainCamera;
    }
}
