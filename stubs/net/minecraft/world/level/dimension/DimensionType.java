// Stand-in for Minecraft 1.20.1's DimensionType: only the members Thaumic Concilium calls.
package net.minecraft.world.level.dimension;

import java.util.OptionalLong;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public record DimensionType(OptionalLong f_63854_, int f_156647_, int f_156648_, int f_63865_) { // fixedTime, minY, height, logicalHeight
    /** The vanilla dimension type of the given level key (the end and custom ones as the overworld's kin). */
    public static DimensionType of(ResourceKey<Level> dimension) {
        if (dimension.equals(Level.f_46429_)) return new DimensionType(OptionalLong.of(18000L), 0, 256, 128);
        if (dimension.equals(Level.f_46430_)) return new DimensionType(OptionalLong.of(6000L), 0, 256, 256);
        return new DimensionType(OptionalLong.empty(), -64, 384, 384);
    }

    public float m_63904_(long dayTime) { // timeOfDay
        double d = ((double) f_63854_.orElse(dayTime) / 24000.0 - 0.25) % 1.0;
        if (d < 0) d += 1.0;
        double e = 0.5 - Math.cos(d * Math.PI) / 2.0;
        return (float) (d * 2.0 + e) / 3.0F;
    }
}
