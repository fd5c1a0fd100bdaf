/*
 * Draws one brain-shaped model in three places: a block entity in the world, its item form, and a
 * free-floating entity. The block, item and entity paths each set up their own position, rotation
 * and scale, then call the shared draw, which hides or shows the cord part. The item renderer is
 * built once on first request and reused; each renderer instance builds its own copy of the model.
 */
package dorvefen;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public final class RedPoweredMindRenderer implements BlockEntityRenderer<RedPoweredMindBlockEntity> {
    private static final ResourceLocation TEXTURE = ResourceLocation.parse("thaumicconcilium:textures/models/red_powered_mind.png");
    /**
     * Built once per renderer instance; draw changes the cord part's visibility on this copy.
     */
    private final ModelPart model = geometry();
    /**
     * Cached by itemRenderer() so every later call returns the same object.
     */
    private static BlockEntityWithoutLevelRenderer itemRenderer;

    /**
     * The context is never read, which is why other code here can pass null.
     */
    public RedPoweredMindRenderer(BlockEntityRendererProvider.Context context) {
    }

    private static ModelPart geometry() {
        MeshDefinition mesh = new MeshDefinition();
        // All parts share the pivot (0, 24, 0); only the stem's child adds its own offset and a
        // tilt about the first axis.
        PartDefinition root = mesh.m_171576_();
        root.m_171599_("brain", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171480_().m_171481_(-6F, -16F, -8F, 12F, 10F, 16F), PartPose.m_171419_(0F, 24F, 0F));
        root.m_171599_("cerebellum", CubeListBuilder.m_171558_().m_171514_(64, 0).m_171480_().m_171481_(-4F, -6F, 0F, 8F, 3F, 7F), PartPose.m_171419_(0F, 24F, 0F));
        // The stem has no cubes of its own; it only holds the tilted child below.
        PartDefinition stem = root.m_171599_("stem", CubeListBuilder.m_171558_(), PartPose.m_171419_(0F, 24F, 0F));
        stem.m_171599_("stem_r1", CubeListBuilder.m_171558_().m_171514_(0, 32).m_171480_().m_171481_(-2F, 0F, 0F, 2F, 6F, 2F), PartPose.m_171423_(1F, -6F, -2F, 0.4089647F, 0F, 0F));
        root.m_171599_("cord", CubeListBuilder.m_171558_().m_171514_(0, 32).m_171480_().m_171481_(-1F, 10F, -0.08F, 2F, 16F, 2F), PartPose.m_171419_(0F, 24F, 0F));
        // 128 by 64 is the texture size the UV offsets above are laid out on.
        return LayerDefinition.m_171565_(mesh, 128, 64).m_171564_();
    }

    // The cord part is only shown for the free-floating entity form.
    private void draw(PoseStack pose, MultiBufferSource buffers, int light, int overlay, boolean cord) {
        // The visibility flag stays on the model between calls, so every call must set it again.
        model.m_171324_("cord").f_104207_ = cord;
        model.m_104301_(pose, buffers.m_6299_(RenderType.m_110458_(TEXTURE)), light, overlay);
    }

    @Override
    public void m_6922_(RedPoweredMindBlockEntity tile, float partial, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        // Falls back to 0 when the block entity has no level, so the bob below rests at its
        // starting height.
        float ticks = tile.m_58904_() == null ? 0F : tile.m_58904_().m_46467_() + partial;
        pose.m_85836_();
        pose.m_85837_(0.5D, 0.3D, 0.5D);
        pose.m_252781_(Axis.f_252529_.m_252977_(180F));
        // The vertical offset swings between -0.8 and -0.74; at ticks 0 it is -0.8 + 0 + 0.03 =
        // -0.77, and one full swing takes 2π·14, about 88 ticks.
        pose.m_85837_(0D, -0.8D + Math.sin(ticks / 14F) * 0.03D + 0.03D, 0D);
        // The block entity's rotation is shifted by 90 degrees before it is applied.
        pose.m_252781_(Axis.f_252436_.m_252977_(tile.rotation(partial) - 90F));
        pose.m_85841_(0.6F, 0.6F, 0.6F);
        draw(pose, buffers, light, overlay, false);
        pose.m_85849_();
    }

    public static BlockEntityWithoutLevelRenderer itemRenderer() {
        if (itemRenderer == null) {
            itemRenderer = new BlockEntityWithoutLevelRenderer(Minecraft.m_91087_().m_167982_(), Minecraft.m_91087_().m_167973_()) {
                private final RedPoweredMindRenderer renderer = new RedPoweredMindRenderer(null);

                @Override
                public void m_108829_(ItemStack stack, ItemDisplayContext context, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
                    pose.m_85836_();
                    pose.m_85837_(0.5D, 1.1D, 0.5D);
                    // Negating the second and third factors gives the same result as the
                    // 180-degree turn used in the block path, plus the 0.6 scale.
                    pose.m_85841_(0.6F, -0.6F, -0.6F);
                    // Only the GUI view gets a 30-degree turn about the vertical axis.
                    pose.m_252781_(Axis.f_252436_.m_252977_(context == ItemDisplayContext.GUI ? 30F : 0F));
                    renderer.draw(pose, buffers, light, overlay, false);
                    pose.m_85849_();
                }
            };
        }
        return itemRenderer;
    }

    public static final class EntityRenderer extends net.minecraft.client.renderer.entity.EntityRenderer<RedPoweredMind> {
        private final RedPoweredMindRenderer renderer = new RedPoweredMindRenderer(null);

        public EntityRenderer(EntityRendererProvider.Context context) {
            super(context);
            f_114477_ = 0.4F;
        }

        @Override
        public ResourceLocation m_5478_(RedPoweredMind entity) {
            return TEXTURE;
        }

        @Override
        public void m_7392_(RedPoweredMind entity, float yaw, float partial, PoseStack pose, MultiBufferSource buffers, int light) {
            pose.m_85836_();
            pose.m_85837_(0D, 1.5D, 0D);
            pose.m_85841_(0.6F, -0.6F, -0.6F);
            pose.m_252781_(Axis.f_252436_.m_252977_(-yaw));
            // Always draws the cord, and uses a fixed overlay constant because this method
            // receives no overlay value.
            renderer.draw(pose, buffers, light, OverlayTexture.f_118083_, true);
            pose.m_85849_();
            // Called after the pose is popped, so the base renderer works from the unchanged pose.
            super.m_7392_(entity, yaw, partial, pose, buffers, light);
        }
    }
}
