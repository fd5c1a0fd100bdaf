/*
 * Builds a player-proportioned biped part by part on a 64×32 texture. The head, headwear and body
 * sit at the origin, the arms pivot at the shoulders (x=±5, y=2) and the legs at the hips (x=±1.9,
 * y=12). Left limbs mirror the right limbs' textures.
 */
package dorvefen;

import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/** The sloppy alchemist, a biped laid out under the old part names. */
final class ConciliumSloppyGeometry {
    static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        root.m_171599_("head", CubeListBuilder.m_171558_().m_171481_(-4F, -8F, -4F, 8F, 8F, 8F), PartPose.f_171404_);
        // The headwear is the head's 8×8×8 box again at texture (32, 0), inflated by 0.5 on every
        // side so it sits just outside the head.
        root.m_171599_("headwear", CubeListBuilder.m_171558_().m_171514_(32, 0).m_171488_(-4F, -8F, -4F, 8F, 8F, 8F, new CubeDeformation(0.5F)), PartPose.f_171404_);
        root.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(16, 16).m_171481_(-4F, 0F, -2F, 8F, 12F, 4F), PartPose.f_171404_);
        root.m_171599_("rightarm", CubeListBuilder.m_171558_().m_171514_(40, 16).m_171481_(-3F, -2F, -2F, 4F, 12F, 4F), PartPose.m_171419_(-5F, 2F, 0F));
        // The arm boxes reach from y=-2 to 10 around the shoulder pivot, so a rotation swings them
        // about a point two units below their top.
        root.m_171599_("leftarm", CubeListBuilder.m_171558_().m_171514_(40, 16).m_171480_().m_171481_(-1F, -2F, -2F, 4F, 12F, 4F), PartPose.m_171419_(5F, 2F, 0F));
        // Each 4-wide leg is centred 1.9 from the middle, so the two legs overlap by 0.2 at the
        // centre line. Being 12 tall from y=12, they end at y=24.
        root.m_171599_("rightleg", CubeListBuilder.m_171558_().m_171514_(0, 16).m_171481_(-2F, 0F, -2F, 4F, 12F, 4F), PartPose.m_171419_(-1.9F, 12F, 0F));
        root.m_171599_("leftleg", CubeListBuilder.m_171558_().m_171514_(0, 16).m_171480_().m_171481_(-2F, 0F, -2F, 4F, 12F, 4F), PartPose.m_171419_(1.9F, 12F, 0F));
        return LayerDefinition.m_171565_(mesh, 64, 32);
    }

    private ConciliumSloppyGeometry() {}
}
