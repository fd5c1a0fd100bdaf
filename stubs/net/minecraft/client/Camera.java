// Stand-in for Minecraft 1.20.1's Camera: only the members Thaumic Concilium calls.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;

public class Camera {
    private Vec3 position = Vec3.f_82478_;
    private final Quaternionf rotation = new Quaternionf();

    /**
     * Minecraft's setup also sets the look vectors, angles and block position; this stub keeps
     * only the position and the rotation.
     */
    public void place(Vec3 position, float yaw, float pitch) { // what setup does for the viewer
        this.position = position;
        rotation.rotationYXZ(-yaw * ((float) Math.PI / 180.0F), pitch * ((float) Math.PI / 180.0F), 0.0F);
    }

    public Vec3 m_90583_() {
        return position;
    }

    public Quaternionf m_253121_() {
        return rotation;
    }

}
