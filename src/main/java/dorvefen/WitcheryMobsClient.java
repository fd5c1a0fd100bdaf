/*
 * Registers client renderers for the four entity types in RemainingMobs and defines their models.
 * The chort uses a humanoid model plus a tail that follows another part. The sloppy alchemist
 * switches each frame between a custom captive geometry and an ordinary humanoid model, based on
 * e.captive(). The burned witch is always posed seated and gets an extra layer that draws a broom
 * with the host's texture. The spit projectile uses ThrownItemRenderer.
 */
package dorvefen;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Optional;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "thaumicconcilium", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class WitcheryMobsClient {
    @SubscribeEvent
    public static void renderers(EntityRenderersEvent.RegisterRenderers e) {
        e.registerEntityRenderer(RemainingMobs.CHORT.get(), ChortRenderer::new);
        e.registerEntityRenderer(RemainingMobs.SLOPPY_ALCHEMIST.get(), SloppyRenderer::new);
        e.registerEntityRenderer(RemainingMobs.BURNED_WITCH.get(), BurnedRenderer::new);
        e.registerEntityRenderer(RemainingMobs.CHORT_SPIT.get(), ThrownItemRenderer::new);
    }

    /**
     * All textures share one folder, e.g. texture("chort") gives
     * thaumicconcilium:textures/entity/chort.png.
     */
    private static ResourceLocation texture(String name) {
        return ResourceLocation.parse("thaumicconcilium:textures/entity/" + name + ".png");
    }

    private static final class ChortRenderer extends HumanoidMobRenderer<Chort, ChortModel> {
        ChortRenderer(EntityRendererProvider.Context c) {
            // The baked geometry must contain a part named tail alongside the humanoid parts,
            // because ChortModel looks it up by name. The shadow radius is 0.5.
            super(c, new ChortModel(ConciliumChortGeometry.createBodyLayer().m_171564_()), 0.5F);
        }

        @Override
        public ResourceLocation m_5478_(Chort e) {
            return texture("chort");
        }
    }

    private static final class ChortModel extends HumanoidModel<Chort> {
        /**
         * tail is not one of HumanoidModel's own parts, so it is posed in m_6973_ and drawn in
         * m_7695_ by this class.
         */
        final ModelPart tail;

        ChortModel(ModelPart root) {
            super(root);
            tail = root.m_171324_("tail");
        }

        @Override
        public void m_6973_(Chort e, float swing, float amount, float age, float yaw, float pitch) {
            super.m_6973_(e, swing, amount, age, yaw, pitch);
            // The tail copies two rotation fields from f_102810_, the first offset by -0.7853982
            // rad (-45 degrees), so it follows that part at a fixed tilt.
            tail.f_104203_ = -0.7853982F + f_102810_.f_104203_;
            tail.f_104204_ = f_102810_.f_104204_;
            if (f_102609_) {
                // seated leg pose while riding
                f_102813_.f_104203_ = f_102814_.f_104203_ = -1.2566371F;
                f_102813_.f_104204_ = 0.31415927F;
                f_102814_.f_104204_ = -0.31415927F;
                f_102813_.f_104205_ = f_102814_.f_104205_ = 0.0F;
            }
        }

        @Override
        public void m_7695_(PoseStack pose, VertexConsumer out, int light, int overlay, float r, float g,
                                   float b, float a) {
            // The parent renders only its standard parts, so the tail is rendered here with the
            // same pose, light and colour.
            super.m_7695_(pose, out, light, overlay, r, g, b, a);
            tail.m_104306_(pose, out, light, overlay, r, g, b, a);
        }
    }

    private static final class SloppyRenderer extends MobRenderer<SloppyAlchemist, SloppyModel> {
        SloppyRenderer(EntityRendererProvider.Context c) {
            super(c, new SloppyModel(), 0.5F);
        }

        @Override
        public ResourceLocation m_5478_(SloppyAlchemist e) {
            return texture("excsi");
        }
    }

    private static final class SloppyModel extends EntityModel<SloppyAlchemist> {
        /**
         * Both models are built once per SloppyModel, so once per renderer, and are shared by
         * every alchemist it draws.
         */
        final ModelPart root = ConciliumSloppyGeometry.createBodyLayer().m_171564_();
        /**
         * The free model inflates its cubes with a CubeDeformation of 0.5 and maps onto a 64x32
         * texture.
         */
        final HumanoidModel<SloppyAlchemist> free = new HumanoidModel<>(LayerDefinition
                .m_171565_(HumanoidModel.m_170681_(new CubeDeformation(0.5F), 0.0F), 64, 32).m_171564_());
        /**
         * Set in m_6973_ and read in m_7695_, so it relies on posing happening before rendering
         * for the same entity.
         */
        boolean captive;

        @Override
        public void m_6973_(SloppyAlchemist e, float swing, float amount, float age, float yaw, float pitch) {
            captive = e.captive();
            if (!captive) {
                // These three fields are set on this outer model by the renderer; copying them is
                // the only way the delegate model sees them.
                free.f_102608_ = f_102608_;
                free.f_102609_ = f_102609_;
                free.f_102610_ = f_102610_;
                free.m_6973_(e, swing, amount, age, yaw, pitch);
                return;
            }
            // 0.017453292 is pi/180, converting degrees to radians, e.g. a pitch of 90 gives
            // 1.5707964.
            root.m_171324_("head").f_104203_ = pitch * 0.017453292F;
            root.m_171324_("head").f_104204_ = yaw * 0.017453292F;
            // headwear copies the head's pose so the two parts move together.
            root.m_171324_("headwear").m_104315_(root.m_171324_("head"));
            // The body part is held at a fixed 90 degrees (1.5707964 rad) on its first axis,
            // whatever the motion.
            root.m_171324_("body").f_104203_ = 1.5707964F;
            // One arm and the opposite leg share a cosine swing of amplitude 1.4 * amount; the
            // other pair is shifted by pi so it swings in antiphase. With amount 0 all four angles
            // are 0.
            root.m_171324_("rightarm").f_104203_ = root.m_171324_("leftleg").f_104203_ = Mth.m_14089_(swing * 0.6662F)
                    * 1.4F * amount;
            root.m_171324_("leftarm").f_104203_ = root.m_171324_("rightleg").f_104203_ = Mth.m_14089_(swing * 0.6662F
                    + 3.1415927F) * 1.4F * amount;
        }

        @Override
        public void m_7695_(PoseStack pose, VertexConsumer out, int light, int overlay, float r, float g,
                                   float b, float a) {
            // The model that was posed in m_6973_ is the one drawn.
            if (captive) root.m_104306_(pose, out, light, overlay, r, g, b, a);
            else free.m_7695_(pose, out, light, overlay, r, g, b, a);
        }
    }

    private static final class BurnedRenderer extends HumanoidMobRenderer<BurnedWitch, BurnedModel> {
        BurnedRenderer(EntityRendererProvider.Context c) {
            super(c, new BurnedModel(), 0.5F);
            // Extra layer that draws broom geometry, built once per renderer, after the witch
            // model.
            m_115326_(new RenderLayer<>(this) {
                final ModelPart broom = ConciliumBroomGeometry.createBodyLayer().m_171564_();

                @Override
                public void m_6494_(PoseStack pose, MultiBufferSource buffers, int light, BurnedWitch e,
                                   float swing, float amount, float partial, float age, float yaw, float pitch) {
                    // Nothing is drawn when m_20145_ is true or when no host is installed, because
                    // the broom texture comes from the host.
                    if (e.m_20145_()) return;
                    Optional<ResourceLocation> texture = WitcheryBridge.host().map(WitcheryBridge.Host::broomTexture);
                    if (texture.isEmpty()) return;
                    // The 0.2 offset is pushed and popped so it does not carry into later layers.
                    pose.m_85836_();
                    pose.m_85837_(0.0, 0.2, 0.0);
                    // The broom is tinted a fixed 0.4, 0.3, 0.2 at full alpha, and its overlay
                    // comes from LivingEntityRenderer with 0.0 as the second argument.
                    broom.m_104306_(pose, buffers.m_6299_(RenderType.m_110458_(texture.get())), light,
                            LivingEntityRenderer.m_115338_(e, 0.0F), 0.4F, 0.3F, 0.2F, 1.0F);
                    pose.m_85849_();
                }
            });
        }

        @Override
        public ResourceLocation m_5478_(BurnedWitch e) {
            return texture("burned_witch");
        }
    }

    private static final class BurnedModel extends HumanoidModel<BurnedWitch> {
        BurnedModel() {
            // The standard humanoid mesh with no deformation on a 64x32 texture.
            super(LayerDefinition.m_171565_(HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F), 64, 32).m_171564_());
        }

        @Override
        public void m_6973_(BurnedWitch e, float swing, float amount, float age, float yaw, float pitch) {
            // always drawn in the riding pose
            f_102609_ = true;
            // f_102609_ is set before calling super so the parent applies its riding adjustments;
            // the legs are then overwritten with the same seated angles ChortModel uses.
            super.m_6973_(e, swing, amount, age, yaw, pitch);
            f_102813_.f_104203_ = f_102814_.f_104203_ = -1.2566371F;
            f_102813_.f_104204_ = 0.31415927F;
            f_102814_.f_104204_ = -0.31415927F;
            f_102813_.f_104205_ = f_102814_.f_104205_ = 0.0F;
        }
    }
}
