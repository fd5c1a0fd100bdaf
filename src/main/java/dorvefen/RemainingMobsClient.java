/*
 * Handles two client-side effect packets and renders the mod's remaining mobs. The arc and blood
 * handlers first drop any packet that did not arrive on the client's current live connection or
 * names a different dimension from the loaded level. They then bound the packet's values and spawn
 * either a coloured arc through EldritchArcEffects or a burst of BloodParticle instances. The
 * nested renderers share the skin and biped helpers, and the Samurai layer can borrow a katana
 * model from Tainted Magic by reflection. register runs on the mod event bus on the client only
 * and binds each RemainingMobs entity type to its renderer.
 */
package dorvefen;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.lang.reflect.Field;
import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.SquidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.BreakingItemParticle;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.network.Connection;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.client.EldritchArcEffects;
import tc4revival.client.FortressArmorModel;
import tc4revival.client.VoidRobeModel;
import tc4revival.content.TCItems;
import tc4revival.content.WandFocusItem;

@Mod.EventBusSubscriber(modid = "thaumicconcilium", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class RemainingMobsClient {
    /**
     * Returns silently unless a level is loaded, the packet came over the current connection and
     * that connection reports true from m_129536_, and the packet's dimension matches the level's.
     */
    public static void arc(ConciliumArcNetwork.Arc packet, Connection connection) {
        var minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ == null || minecraft.m_91403_() == null || minecraft.m_91403_().m_104910_() != connection || !connection.m_129536_() || !minecraft.f_91073_.m_46472_().m_135782_().equals(packet.dimension())) {
            return;
        }

        // 65536 is 256 squared, so arcs longer than 256 blocks are dropped; NaN or infinite
        // endpoints fail the isFinite test.
        double distanceSquared = packet.from().m_82557_(packet.to());
        // Height must be a finite value from 0 to 64 inclusive.
        if (!Double.isFinite(distanceSquared) || distanceSquared > 65536.0 || !Float.isFinite(packet.height()) || packet.height() < 0.0F || packet.height() > 64.0F) {
            return;
        }
        // The colour is packed as 0xRRGGBB, so 0xFF8000 becomes 1.0, about 0.502 and 0.0.
        EldritchArcEffects.emit(
                minecraft.f_91073_,
                packet.from(),
                packet.to(),
                ((packet.color() >> 16) & 0xFF) / 255.0F,
                ((packet.color() >> 8) & 0xFF) / 255.0F,
                (packet.color() & 0xFF) / 255.0F,
                packet.height());
    }

    /**
     * Uses the same connection and dimension gate as arc, and also rejects a position whose
     * squared length is not finite, so NaN or infinite coordinates spawn nothing.
     */
    public static void blood(ConciliumArcNetwork.Blood packet, Connection connection) {
        var minecraft = Minecraft.m_91087_();
        if (minecraft.f_91073_ == null || minecraft.m_91403_() == null || minecraft.m_91403_().m_104910_() != connection || !connection.m_129536_() || !minecraft.f_91073_.m_46472_().m_135782_().equals(packet.dimension()) || !Double.isFinite(packet.at().m_82556_())) {
            return;
        }
        for (int particle = 0; particle < 50; particle++)
            minecraft.f_91061_.m_107344_(new BloodParticle(minecraft.f_91073_, packet.at()));
    }

    /**
     * Reuses the item-breaking particle with a fixed item texture, tints it to one of two shades,
     * throws it in a random direction and fades it out over its life.
     */
    private static final class BloodParticle extends BreakingItemParticle {
        /**
         * The alpha chosen at spawn; the fade is always recomputed from this value, never from the
         * current alpha.
         */
        private float originalAlpha;

        BloodParticle(ClientLevel level, Vec3 at) {
            // The spawn height is raised by a random amount from 0 up to 2 blocks above the packet
            // position.
            super(level, at.f_82479_, at.f_82480_ + level.f_46441_.m_188501_() * 2.0F, at.f_82481_, new ItemStack(Items.f_42518_));
            // A coin flip picks the shade: 0.8 pairs with alpha 0.4, and 0.6 pairs with alpha 0.6.
            boolean red = f_107223_.m_188499_();
            m_107253_(red ? 0.8F : 0.6F, 0.0F, 0.0F);
            originalAlpha = red ? 0.4F : 0.6F;
            m_107271_(originalAlpha);
            // A random vector in the unit cube is normalised to length 1 and then scaled by (r1 +
            // r2 + 1) * 0.15 * 0.964, which gives speeds from about 0.145 to about 0.434.
            Vec3 velocity = new Vec3(f_107223_.m_188500_() * 2.0 - 1.0, f_107223_.m_188500_() * 2.0 - 1.0, f_107223_.m_188500_() * 2.0 - 1.0)
                    .m_82541_()
                    .m_82490_((f_107223_.m_188500_() + f_107223_.m_188500_() + 1.0) * 0.15 * 0.9640000000596046);
            f_107215_ = velocity.f_82479_;
            // Adds an upward bias of about 0.1 to the vertical speed.
            f_107216_ = velocity.f_82480_ + 0.10000000149;
            f_107217_ = velocity.f_82481_;
            // This is the divisor the fade uses. With r from 0 to 1 it is 66 / (0.9r + 0.1), so r
            // = 0 gives 660 and r near 1 gives 66.
            f_107225_ = (int) (66.0F / (f_107223_.m_188501_() * 0.9F + 0.1F));
        }

        @Override
        public float m_5902_(float partialTicks) {
            // Scales by the fraction of life left, clamped at zero. Age 33 out of 66 halves the
            // value, and any age past the divisor gives 0.
            return super.m_5902_(partialTicks) * Math.max(0.0F, 1.0F - (float) f_107224_ / f_107225_);
        }

        @Override
        public void m_6257_(double x, double y, double z) {
            // Collides the requested movement against blocks only, with no entity and an empty
            // shape list, and the clipped vector then moves the box.
            Vec3 adjusted = Entity.m_198894_(null, new Vec3(x, y, z), m_107277_(), f_107208_, List.of());
            m_107259_(m_107277_().m_82383_(adjusted));
            m_107275_();
            // The ground flag is set only when downward motion was clipped.
            f_107218_ = y != adjusted.f_82480_ && y < 0.0;
            // Each axis whose movement was clipped has its velocity zeroed, so the particle stops
            // pushing into the surface it hit.
            if (x != adjusted.f_82479_)
                f_107215_ = 0.0;
            if (y != adjusted.f_82480_)
                f_107216_ = 0.0;
            if (z != adjusted.f_82481_)
                f_107217_ = 0.0;
        }

        @Override
        public void m_5744_(VertexConsumer buffer, Camera camera, float partialTicks) {
            // Alpha is rebuilt from originalAlpha before every draw, so the fade does not compound
            // across frames.
            f_107230_ = originalAlpha * Math.max(0.0F, 1.0F - (float) f_107224_ / f_107225_);
            super.m_5744_(buffer, camera, partialTicks);
        }
    }

    /**
     * The name must be valid in a resource path, otherwise parse throws.
     */
    private static ResourceLocation skin(String name) {
        return ResourceLocation.parse("thaumicconcilium:textures/entity/" + name + ".png");
    }

    /**
     * A biped with the thaumaturge skin whose body is drawn with the ConciliumShaders end render
     * types, plus a robe layer.
     */
    private static final class DissolvedRenderer extends BipedRenderer<Dissolved> {
        DissolvedRenderer(EntityRendererProvider.Context context) {
            super(context, "thaumaturge");
            m_115326_(new RenderLayer<>(this) {
                final VoidRobeModel robe = new VoidRobeModel(true);

                @Override
                public void m_6494_(PoseStack pose, MultiBufferSource buffers, int light, Dissolved entity, float limbSwing, float limbSwingAmount, float partialTick, float bob, float yaw, float pitch) {
                    LocalPlayer viewer = Minecraft.m_91087_().f_91074_;
                    boolean ghost = entity.m_20145_();
                    // When m_20145_ is true, the robe is skipped if there is no local player or
                    // m_20177_ returns true for it; otherwise the robe is drawn translucent at
                    // alpha 0.15.
                    if (ghost && (viewer == null || entity.m_20177_(viewer)))
                        return;
                    // Prepared from the parent model on every frame so the robe follows the
                    // current body pose.
                    robe.prepare(entity, EquipmentSlot.CHEST, m_117386_());
                    robe.m_8009_(true);
                    robe.m_7695_(pose, ConciliumShaders.model(buffers.m_6299_(ghost ? ConciliumShaders.endTranslucent() : ConciliumShaders.end())), light,
                            OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, ghost ? 0.15F : 1.0F);
                }
            });
        }

        @Override
        protected RenderType m_7225_(Dissolved entity, boolean visible, boolean translucent, boolean glowing) {
            // Visible uses end, translucent-only uses endTranslucent, and neither returns null,
            // which skips the body draw.
            return visible ? ConciliumShaders.end() : translucent ? ConciliumShaders.endTranslucent() : null;
        }

        @Override
        public void m_7392_(Dissolved entity, float entityYaw, float partialTicks, PoseStack pose, MultiBufferSource buffers, int light) {
            // Wraps the buffer source so that only the two end types pass through
            // ConciliumShaders.model; every other type, such as layer textures, goes through
            // unchanged.
            super.m_7392_(entity, entityYaw, partialTicks, pose, type -> (type == ConciliumShaders.end() || type == ConciliumShaders.endTranslucent())
                    ? ConciliumShaders.model(buffers.m_6299_(type)) : buffers.m_6299_(type), light);
        }
    }

    /**
     * Bakes a fresh humanoid model from a 64x32 layer with no deformation instead of taking one
     * from the context.
     */
    private static <T extends LivingEntity> HumanoidModel<T> biped() {
        return new HumanoidModel<>(LayerDefinition.m_171565_(HumanoidModel.m_170681_(CubeDeformation.f_171458_, 0.0F), 64, 32).m_171564_());
    }

    /**
     * Every entity drawn by this renderer gets the same texture, and the shadow size passed is
     * 0.5.
     */
    private static class BipedRenderer<T extends Mob> extends HumanoidMobRenderer<T, HumanoidModel<T>> {
        private final ResourceLocation texture;

        BipedRenderer(EntityRendererProvider.Context context, String skin) {
            super(context, biped(), 0.5F);
            this.texture = skin(skin);
        }

        @Override
        public ResourceLocation m_5478_(T entity) {
            return texture;
        }
    }

    /**
     * Draws fortress armour, a waist piece, a scabbard with an optional sheathed katana, and a
     * wand or katana in hand.
     */
    private static final class SamuraiLayer extends RenderLayer<Samurai, HumanoidModel<Samurai>> {
        private final FortressArmorModel armor = new FortressArmorModel(true);
        private final FortressArmorModel waist = new FortressArmorModel(false);
        private final ModelPart saya = ConciliumSayaGeometry.createBodyLayer().m_171564_();
        /**
         * Filled lazily by katana(). It stays null when Tainted Magic is absent, so the mod check
         * repeats on each frame.
         */
        private ModelPart katana;
        private final ItemRenderer itemRenderer;

        SamuraiLayer(SamuraiRenderer parent, EntityRendererProvider.Context context) {
            super(parent);
            itemRenderer = context.m_174025_();
        }

        // Borrows the katana model from Tainted Magic's item renderer when that mod is loaded.
        private ModelPart katana() {
            // Reflects on a private field of a freshly built Tainted Magic renderer; any
            // reflective failure is rethrown as IllegalStateException, which aborts the frame.
            if (katana == null && ModList.get().isLoaded("taintedmagic")) {
                try {
                    Class<?> renderer = Class.forName("tmmodern.TMClient$ItemRenderer");
                    Object instance = renderer.getConstructor().newInstance();
                    Field field = renderer.getDeclaredField("katana");
                    field.setAccessible(true);
                    katana = (ModelPart) field.get(instance);
                } catch (ReflectiveOperationException failure) {
                    throw new IllegalStateException("Tainted Magic katana model contract changed", failure);
                }
            }
            return katana;
        }

        @Override
        public void m_6494_(PoseStack pose, MultiBufferSource buffers, int light, Samurai entity, float limbSwing, float limbSwingAmount, float partialTick, float bob, float yaw, float pitch) {
            // The whole layer is skipped when m_20145_ is true.
            if (entity.m_20145_())
                return;
            armor.prepare(entity, EquipmentSlot.CHEST, m_117386_());
            armor.m_8009_(true);
            // Shows every head child and then hides mask0 to mask2, so these three named children
            // must exist in the armour model.
            armor.f_102808_.m_171331_().forEach(part -> part.f_104207_ = true);
            for (int index = 0; index < 3; index++)
                armor.f_102808_.m_171324_("mask" + index).f_104207_ = false;
            armor.f_102810_.m_171331_().forEach(part -> part.f_104207_ = true);
            for (ModelPart part : new ModelPart[] {armor.f_102812_, armor.f_102811_, armor.f_102814_, armor.f_102813_})
                part.m_171331_().forEach(child -> child.f_104207_ = true);
            // samuraiType 0 uses the Thaumcraft texture, 1 uses the void texture, and any other
            // value uses the shadow texture.
            String texture = entity.samuraiType() == 0
                    ? "thaumcraft:textures/models/fortress_armor.png"
                    : "taintedmagic:textures/models/model" + (entity.samuraiType() == 1 ? "void" : "shadow") + "fortressarmor.png";
            armor.m_7695_(pose, buffers.m_6299_(RenderType.m_110458_(ResourceLocation.parse(texture))), light,
                    LivingEntityRenderer.m_115338_(entity, 0.0F), 1.0F, 1.0F, 1.0F, 1.0F);

            // Only the body part of the LEGS-prepared model is drawn, with the same texture as the
            // armour.
            waist.prepare(entity, EquipmentSlot.LEGS, m_117386_());
            waist.f_102810_.f_104207_ = true;
            waist.f_102810_.m_104306_(pose, buffers.m_6299_(RenderType.m_110458_(ResourceLocation.parse(texture))), light,
                    LivingEntityRenderer.m_115338_(entity, 0.0F), 1.0F, 1.0F, 1.0F, 1.0F);

            // samuraiType indexes this array, so it must be 0, 1 or 2; any other value throws
            // ArrayIndexOutOfBoundsException.
            String sword = new String[] {"thaumium", "voidmetal", "shadowmetal"}[entity.samuraiType()];
            ResourceLocation katanaTexture = ResourceLocation.parse("taintedmagic:textures/models/modelkatana" + sword + ".png");
            // The scabbard transforms are pushed and popped so they do not carry over into the
            // held-item pose.
            pose.m_85836_();
            pose.m_85841_(0.5F, 0.5F, 0.5F);
            pose.m_252781_(Axis.f_252529_.m_252977_(55.0F));
            pose.m_252781_(Axis.f_252436_.m_252977_(180.0F));
            pose.m_85837_(-0.6, 2.25, 1.25);
            saya.m_104301_(pose, buffers.m_6299_(RenderType.m_110458_(katanaTexture)), light, OverlayTexture.f_118083_);
            // The katana shows in the scabbard only while anger is 0; katana() must run before the
            // field is read.
            if (entity.anger() == 0 && katana() != null)
                katana.m_104301_(pose, buffers.m_6299_(RenderType.m_110458_(katanaTexture)), light, OverlayTexture.f_118083_);
            pose.m_85849_();

            // Below a third of max health the samurai holds the wand, so with max 60 the wand
            // appears below 20.
            boolean fortressWand = entity.m_21223_() < entity.m_21233_() / 3.0F;
            // With no wand and anger 0 nothing is held.
            if (!fortressWand && entity.anger() == 0)
                return;
            ItemStack heldItem;
            // The wand stack is rebuilt on every frame with rod and cap tags and a shock focus
            // attached.
            if (fortressWand) {
                heldItem = new ItemStack(TCItems.CASTING_WAND.get());
                heldItem.m_41784_().m_128359_("rod", "forbidden_magic:profane");
                heldItem.m_41784_().m_128359_("cap", "taintedmagic:crimsoncloth");
                WandFocusItem.attach(heldItem, new ItemStack(TCItems.SHOCK_FOCUS.get()));
            } else {
                heldItem = new ItemStack(ForgeRegistries.ITEMS.getValue(ResourceLocation.parse("taintedmagic:thaumium_katana")));
            }
            // If the stack turns out empty, the held item is not drawn.
            if (heldItem.m_41619_())
                return;
            pose.m_85836_();
            // Starts from the parent model's f_102811_ part transform so the item follows that
            // limb's animation.
            m_117386_().f_102811_.m_104299_(pose);
            pose.m_85837_(0.0, 0.35, -0.32);
            pose.m_85841_(0.625F, -0.625F, 0.625F);
            pose.m_252781_(Axis.f_252436_.m_252977_(45.0F));
            // The wand and the katana get different final rotations and offsets.
            if (fortressWand) {
                pose.m_252781_(Axis.f_252403_.m_252977_(-90.0F));
                pose.m_252781_(Axis.f_252529_.m_252977_(-45.0F));
                pose.m_85837_(0.1, -0.5, -0.1);
            } else {
                pose.m_85841_(0.5F, 0.5F, 0.5F);
                pose.m_252781_(Axis.f_252436_.m_252977_(-90.0F));
            }
            // The entity id is passed as the render seed.
            itemRenderer.m_269491_(entity, heldItem, ItemDisplayContext.NONE, false, pose, buffers,
                    entity.m_9236_(), light, OverlayTexture.f_118083_, entity.m_19879_());
            pose.m_85849_();
        }
    }

    private static final class SamuraiRenderer extends BipedRenderer<Samurai> {
        SamuraiRenderer(EntityRendererProvider.Context context) {
            super(context, "thaumaturge");
            m_115326_(new SamuraiLayer(this, context));
        }
    }

    /**
     * Draws one body part of the gib geometry, chosen by gibType, with the thaumaturge skin.
     */
    private static final class GibRenderer extends EntityRenderer<ThaumGib> {
        private final ModelPart root = ConciliumGibsGeometry.createBodyLayer().m_171564_();
        /**
         * Indexed by gibType, so values outside 0 to 5 throw; 0 is the head.
         */
        private final String[] names = {"head", "left_arm", "right_arm", "body", "left_leg", "right_leg"};

        GibRenderer(EntityRendererProvider.Context context) {
            super(context);
            this.f_114477_ = 0.2F;
        }

        @Override
        public ResourceLocation m_5478_(ThaumGib entity) {
            return skin("thaumaturge");
        }

        @Override
        public void m_7392_(ThaumGib entity, float yaw, float partialTicks, PoseStack pose, MultiBufferSource buffers, int light) {
            pose.m_85836_();
            // The head sits at 0.25 and gets an extra 180 degree flip; every other part sits at
            // 0.125.
            pose.m_85837_(0.0, entity.gibType() == 0 ? 0.25 : 0.125, 0.0);
            pose.m_252781_(Axis.f_252436_.m_252977_(yaw));
            pose.m_252781_(Axis.f_252529_.m_252977_(-90.0F));
            if (entity.gibType() == 0)
                pose.m_252781_(Axis.f_252529_.m_252977_(180.0F));
            root.m_171324_(names[entity.gibType()]).m_104301_(pose, buffers.m_6299_(RenderType.m_110458_(m_5478_(entity))), light, OverlayTexture.f_118083_);
            pose.m_85849_();
            // Runs after the pop so the base renderer sees the pose without this renderer's
            // transforms.
            super.m_7392_(entity, yaw, partialTicks, pose, buffers, light);
        }
    }

    /**
     * Draws the whole gib geometry laid flat with the withered botanist skin.
     */
    private static final class BotanistRenderer extends EntityRenderer<WitheredBotanist> {
        private final ModelPart root = ConciliumGibsGeometry.createBodyLayer().m_171564_();

        BotanistRenderer(EntityRendererProvider.Context context) {
            super(context);
            // Moves the limbs into a joined body layout once, since this renderer owns its own
            // root.
            root.m_171324_("right_arm").m_104227_(-5.0F, 2.0F, 0.0F);
            root.m_171324_("left_arm").m_104227_(5.0F, 2.0F, 0.0F);
            root.m_171324_("right_leg").m_104227_(-1.9F, 12.0F, 0.0F);
            root.m_171324_("left_leg").m_104227_(1.9F, 12.0F, 0.0F);
        }

        @Override
        public ResourceLocation m_5478_(WitheredBotanist entity) {
            return skin("withered_botanist");
        }

        @Override
        public void m_7392_(WitheredBotanist entity, float yaw, float partialTicks, PoseStack pose, MultiBufferSource buffers, int light) {
            pose.m_85836_();
            pose.m_85837_(0.0, 0.1, 0.0);
            pose.m_252781_(Axis.f_252436_.m_252977_(yaw));
            // Rotates 90 degrees about X, which is the opposite direction from the gib renderer's
            // -90.
            pose.m_252781_(Axis.f_252529_.m_252977_(90.0F));
            root.m_104301_(pose, buffers.m_6299_(RenderType.m_110458_(m_5478_(entity))), light, OverlayTexture.f_118083_);
            pose.m_85849_();
            super.m_7392_(entity, yaw, partialTicks, pose, buffers, light);
        }
    }

    /**
     * Uses the built-in squid model layer with the mod's own texture and rotation fields.
     */
    private static final class SquidRenderer extends MobRenderer<DopeSquid, SquidModel<DopeSquid>> {
        SquidRenderer(EntityRendererProvider.Context context) {
            super(context, new SquidModel<>(context.m_174023_(ModelLayers.f_171246_)), 0.5F);
        }

        @Override
        public ResourceLocation m_5478_(DopeSquid entity) {
            return skin("dope_squid");
        }

        @Override
        protected void m_7523_(DopeSquid entity, PoseStack pose, float ageInTicks, float bodyYaw, float partialTick) {
            // Raises the model, applies body yaw, then pitch and the squid's own yaw, each
            // interpolated by partialTick between its previous and current values, and finally
            // lowers the model by 1.2.
            pose.m_85837_(0.0, 0.5, 0.0);
            pose.m_252781_(Axis.f_252436_.m_252977_(180.0F - bodyYaw));
            pose.m_252781_(Axis.f_252529_.m_252977_(Mth.m_14179_(partialTick, entity.previousPitch, entity.squidPitch)));
            pose.m_252781_(Axis.f_252436_.m_252977_(Mth.m_14179_(partialTick, entity.previousYaw, entity.squidYaw)));
            pose.m_85837_(0.0, -1.2, 0.0);
        }

        @Override
        protected float m_6930_(DopeSquid entity, float partialTick) {
            // The tentacle angle is interpolated by partialTick between its previous and current
            // values.
            return Mth.m_14179_(partialTick, entity.previousTentacle, entity.tentacleAngle);
        }
    }

    /**
     * UPCOMING_HOLE gets a NoopRenderer, so it draws nothing, and OVERANIMATED uses the plain
     * biped with its own skin.
     */
    @SubscribeEvent
    public static void register(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(RemainingMobs.DISSOLVED.get(), DissolvedRenderer::new);
        event.registerEntityRenderer(RemainingMobs.SAMURAI.get(), SamuraiRenderer::new);
        event.registerEntityRenderer(RemainingMobs.OVERANIMATED.get(), context -> new BipedRenderer<>(context, "overanimated"));
        event.registerEntityRenderer(RemainingMobs.THAUM_GIB.get(), GibRenderer::new);
        event.registerEntityRenderer(RemainingMobs.DOPE_SQUID.get(), SquidRenderer::new);
        event.registerEntityRenderer(RemainingMobs.WITHERED_BOTANIST.get(), BotanistRenderer::new);
        event.registerEntityRenderer(RemainingMobs.UPCOMING_HOLE.get(), NoopRenderer::new);
    }
}
