// Stand-in for Minecraft 1.20.1's DimensionSpecialEffects: only the members Thaumic Concilium calls.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.phys.Vec3;

public abstract class DimensionSpecialEffects {
    /** The effects by a dimension type's effects id, as RegisterDimensionSpecialEffectsEvent leaves them (vanilla's own are not held). */
    public static final Map<ResourceLocation, DimensionSpecialEffects> f_108857_ = new HashMap<>();

    // the sky settings only serve the sky renderer, which the host does not have
    public DimensionSpecialEffects(float cloudLevel, boolean hasGround, SkyType skyType, boolean forceBrightLightmap, boolean constantAmbientLight) {
    }

    public static DimensionSpecialEffects m_108876_(DimensionType type) { // forType
        return f_108857_.get(type.f_63837_());
    }

    public abstract Vec3 m_5927_(Vec3 fogColor, float brightness);

    public abstract boolean m_5781_(int x, int y);

    public enum SkyType {
        NONE
    }
}
