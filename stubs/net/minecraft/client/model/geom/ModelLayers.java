// Stand-in for Minecraft 1.20.1's ModelLayers: only the members Thaumic Concilium calls.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public class ModelLayers {
    public static final ModelLayerLocation f_171226_ = layer("player", "inner_armor");
    public static final ModelLayerLocation f_171227_ = layer("player", "outer_armor");
    public static final ModelLayerLocation f_171246_ = layer("squid", "main");

    private static ModelLayerLocation layer(String model, String layer) {
        return new ModelLayerLocation(new ResourceLocation("minecraft", model), layer);
    }
}
