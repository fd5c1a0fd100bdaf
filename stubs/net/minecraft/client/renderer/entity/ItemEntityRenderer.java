// Stand-in for Minecraft 1.20.1's ItemEntityRenderer: only the members Thaumic Concilium calls.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.joml.Quaternionf;

/**
 * Draws one copy of the stack whatever its count, lifted by a fixed 0.25 where the game scales
 * that lift by the model's ground display transform.
 */
public class ItemEntityRenderer extends EntityRenderer<ItemEntity> {
    private final ItemRenderer itemRenderer;

    public ItemEntityRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.itemRenderer = context.m_174025_();
        this.f_114477_ = 0.15F;
        this.f_114478_ = 0.75F;
    }

    @Override
    public ResourceLocation m_5478_(ItemEntity entity) {
        return TextureAtlas.f_118259_;
    }

    @Override
    public void m_7392_(ItemEntity entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        ItemStack stack = entity.m_32055_();
        BakedModel model = itemRenderer.m_174264_(stack, entity.m_9236_(), null, entity.m_19879_());
        float spin = entity.m_32008_(partialTick);
        pose.m_85836_();
        pose.m_252880_(0.0F, (float) Math.sin(spin * 2.0F) * 0.1F + 0.1F + 0.25F, 0.0F);
        pose.m_252781_(new Quaternionf().rotationY(spin));
        itemRenderer.m_115143_(stack, ItemDisplayContext.GROUND, false, pose, buffers, light, OverlayTexture.f_118083_, model);
        pose.m_85849_();
        super.m_7392_(entity, yaw, partialTick, pose, buffers, light);
    }
}
