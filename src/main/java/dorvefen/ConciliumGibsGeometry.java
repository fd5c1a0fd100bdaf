package dorvefen;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;

/** A thaumaturge's body parts, each drawn on its own as a gib. */
final class ConciliumGibsGeometry {
    static LayerDefinition createBodyLayer() {
        return LayerDefinition.m_171565_(HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F), 64, 32);
    }

    private ConciliumGibsGeometry() {}
}
