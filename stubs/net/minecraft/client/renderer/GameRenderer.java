// Stand-in for Minecraft 1.20.1's GameRenderer: only the members Thaumic Concilium calls.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;

public class GameRenderer {
    private final Camera mainCamera = new Camera();
    private final Map<String, ShaderInstance> shaders = new HashMap<>(); // the loaded shaders by name

    public GameRenderer(Minecraft minecraft) {
    }

    public Camera m_109153_() {
        return mainCamera;
    }

    /** The end of reloadShaders: the shaders RegisterShadersEvent collected join the game's, each handed to its callback. */
    public void reloadShaders(List<Map.Entry<ShaderInstance, Consumer<ShaderInstance>>> registered) {
        // Only the shaders handed in are kept; unlike Minecraft, the game's own shaders are not
        // loaded.
        for (Map.Entry<ShaderInstance, Consumer<ShaderInstance>> shader : registered) {
            shaders.put(shader.getKey().m_173365_(), shader.getKey());
            shader.getValue().accept(shader.getKey());
        }
    }
}
