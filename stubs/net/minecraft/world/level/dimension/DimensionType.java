// Stand-in for Minecraft 1.20.1's DimensionType: only the members Thaumic Concilium calls.
package net.minecraft.world.level.dimension;

import java.util.OptionalLong;
import net.minecraft.resources.ResourceLocation;

public record DimensionType(OptionalLong f_63854_, int f_156647_, int f_156648_, int f_63865_, ResourceLocation f_63837_) { // fixedTime, minY, height, logicalHeight, effectsLocation
    /** Vanilla's built-in dimension type of that id (BuiltinDimensionTypes), or null. */
    public static DimensionType of(ResourceLocation id) {
        return switch (id.toString()) {
            case "minecraft:overworld" -> new DimensionType(OptionalLong.empty(), -64, 384, 384, id);
            case "minecraft:the_nether" -> new DimensionType(OptionalLong.of(18000L), 0, 256, 128, id);
            case "minecraft:the_end" -> new DimensionType(OptionalLong.of(6000L), 0, 256, 256, id);
            default -> null;
        };
    }

    public float m_63904_(long dayTime) { // timeOfDay
        double d = ((double) f_63854_.orElse(dayTime) / 24000.0 - 0.25) % 1.0;
        if (d < 0) d += 1.0;
        double e = 0.5 - Math.cos(d * Math.PI) / 2.0;
        return (float) (d * 2.0 + e) / 3.0F;
    }
}
