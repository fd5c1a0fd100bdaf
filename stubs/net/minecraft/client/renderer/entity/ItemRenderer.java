// Stand-in for Minecraft 1.20.1's ItemRenderer: only the members Thaumic Concilium calls.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.color.item.ItemColors;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Renders item stacks as baked quads or through their custom renderer.
 */
public class ItemRenderer {
    private final Minecraft minecraft;
    private final ModelManager modelManager;
    private final ItemColors itemColors;
    private BlockEntityWithoutLevelRenderer blockEntityRenderer;

    public ItemRenderer(Minecraft minecraft, ModelManager modelManager, ItemColors itemColors) {
        this.minecraft = minecraft;
        this.modelManager = modelManager;
        this.itemColors = itemColors;
    }

    public BlockEntityWithoutLevelRenderer getBlockEntityRenderer() {
        if (blockEntityRenderer == null) {
            blockEntityRenderer = new BlockEntityWithoutLevelRenderer(minecraft.m_167982_(), minecraft.m_167973_());
        }
        return blockEntityRenderer;
    }

    /**
     * Loads the item/<path> model in the item's namespace, with no item overrides, ignoring level,
     * entity and seed, unlike the game.
     */
    public BakedModel m_174264_(ItemStack stack, Level level, LivingEntity entity, int seed) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        return id == null ? modelManager.m_119409_() : modelManager.bake(new ResourceLocation(id.m_135827_(), "item/" + id.m_135815_()));
    }

    /**
     * Unlike the game, applies no display-context transform or glint and always uses one
     * block-atlas render type.
     */
    public void m_115143_(ItemStack stack, ItemDisplayContext context, boolean leftHand, PoseStack pose, MultiBufferSource buffers,
            int light, int overlay, BakedModel model) {
        if (stack.m_41619_()) return;
        pose.m_85836_();
        pose.m_252880_(-0.5F, -0.5F, -0.5F);
        if (model.m_7521_()) {
            IClientItemExtensions.of(stack).getCustomRenderer().m_108829_(stack, context, pose, buffers, light, overlay);
        } else {
            m_115189_(model, stack, light, overlay, pose, buffers.m_6299_(RenderType.m_110467_(TextureAtlas.f_118259_)));
        }
        pose.m_85849_();
    }

    public void m_115189_(BakedModel model, ItemStack stack, int light, int overlay, PoseStack pose, VertexConsumer out) {
        RandomSource random = RandomSource.m_216335_(42L);
        for (Direction side : Direction.values()) renderQuadList(pose, out, model.m_213637_(null, side, random), stack, light, overlay);
        renderQuadList(pose, out, model.m_213637_(null, null, random), stack, light, overlay);
    }

    private void renderQuadList(PoseStack pose, VertexConsumer out, java.util.List<BakedQuad> quads, ItemStack stack, int light, int overlay) {
        for (BakedQuad quad : quads) {
            int color = !stack.m_41619_() && quad.m_111304_() ? itemColors.m_92676_(stack, quad.m_111305_()) : -1;
            out.m_85987_(pose.m_85850_(), quad, (color >> 16 & 255) / 255.0F, (color >> 8 & 255) / 255.0F, (color & 255) / 255.0F, light, overlay);
        }
    }

    public void m_269128_(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack pose, MultiBufferSource buffers, Level level, int seed) {
        m_269491_(null, stack, context, false, pose, buffers, level, light, overlay, seed);
    }

    public void m_269491_(LivingEntity entity, ItemStack stack, ItemDisplayContext context, boolean leftHand, PoseStack pose,
            MultiBufferSource buffers, Level level, int light, int overlay, int seed) {
        if (stack.m_41619_()) return;
        m_115143_(stack, context, leftHand, pose, buffers, light, overlay, m_174264_(stack, level, entity, seed));
    }
}
