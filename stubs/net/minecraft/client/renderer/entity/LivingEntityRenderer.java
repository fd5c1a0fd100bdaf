// Stand-in for Minecraft 1.20.1's LivingEntityRenderer: only the members Thaumic Concilium calls.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

/**
 * Poses and draws the model, then each added layer; unlike the game it fires no Forge render
 * events and has no scale or white-overlay hooks.
 */
public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> implements RenderLayerParent<T, M> {
    protected M f_115290_;
    protected final List<RenderLayer<T, M>> f_115291_ = new ArrayList<>();

    public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.f_115290_ = model;
        this.f_114477_ = shadowRadius;
    }

    public final boolean m_115326_(RenderLayer<T, M> layer) {
        return f_115291_.add(layer);
    }

    @Override
    public M m_7200_() {
        return f_115290_;
    }

    @Override
    public void m_7392_(T entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        pose.m_85836_();
        f_115290_.f_102608_ = entity.m_21324_(partialTick);
        f_115290_.f_102609_ = entity.m_20159_();
        f_115290_.f_102610_ = entity.m_6162_();
        float bodyRot = Mth.m_14189_(partialTick, entity.f_20884_, entity.f_20883_);
        float headRot = Mth.m_14189_(partialTick, entity.f_20886_, entity.f_20885_);
        // Unlike the game, head yaw is not clamped against the body while riding another living
        // entity.
        float netHeadYaw = headRot - bodyRot;
        float headPitch = Mth.m_14179_(partialTick, entity.f_19860_, entity.m_146909_());
        float bob = m_6930_(entity, partialTick);
        m_7523_(entity, pose, bob, bodyRot, partialTick);
        pose.m_85841_(-1.0F, -1.0F, 1.0F);
        pose.m_252880_(0.0F, -1.501F, 0.0F);
        float limbSpeed = 0.0F, limbPosition = 0.0F;
        if (!entity.m_20159_() && entity.m_6084_()) {
            limbSpeed = Math.min(1.0F, entity.f_267362_.m_267711_(partialTick));
            limbPosition = entity.f_267362_.m_267590_(partialTick) * (entity.m_6162_() ? 3.0F : 1.0F);
        }
        f_115290_.m_6839_(entity, limbPosition, limbSpeed, partialTick);
        f_115290_.m_6973_(entity, limbPosition, limbSpeed, bob, netHeadYaw, headPitch);
        Minecraft minecraft = Minecraft.m_91087_();
        boolean visible = !entity.m_20145_();
        boolean translucent = !visible && minecraft.f_91074_ != null && !entity.m_20177_(minecraft.f_91074_);
        RenderType type = m_7225_(entity, visible, translucent, false);
        if (type != null) {
            int overlay = m_115338_(entity, 0.0F);
            f_115290_.m_7695_(pose, buffers.m_6299_(type), light, overlay, 1.0F, 1.0F, 1.0F, translucent ? 0.15F : 1.0F);
        }
        if (!entity.m_5833_()) {
            for (RenderLayer<T, M> layer : f_115291_) {
                layer.m_6494_(pose, buffers, light, entity, limbPosition, limbSpeed, partialTick, bob, netHeadYaw, headPitch);
            }
        }
        pose.m_85849_();
        super.m_7392_(entity, yaw, partialTick, pose, buffers, light);
    }

    // getRenderType: the host draws no outlines for glowing entities
    protected RenderType m_7225_(T entity, boolean visible, boolean translucent, boolean glowing) {
        ResourceLocation texture = m_5478_(entity);
        return translucent ? RenderType.m_110467_(texture) : visible ? f_115290_.m_103119_(texture) : null;
    }

    public static int m_115338_(LivingEntity entity, float whiteOverlayProgress) {
        return OverlayTexture.m_118093_(OverlayTexture.m_118088_(whiteOverlayProgress),
                OverlayTexture.m_118096_(entity.f_20916_ > 0 || entity.f_20919_ > 0));
    }

    /**
     * Handles only body yaw and the death fall, a fixed 90-degree tip where the game asks
     * getFlipDegrees, and no sleeping or spin-attack poses.
     */
    protected void m_7523_(T entity, PoseStack pose, float ageInTicks, float bodyRot, float partialTick) {
        pose.m_252781_(Axis.f_252436_.m_252977_(180.0F - bodyRot));
        if (entity.f_20919_ > 0) {
            float fall = Math.min(1.0F, (float) Math.sqrt((entity.f_20919_ + partialTick - 1.0F) / 20.0F * 1.6F));
            pose.m_252781_(Axis.f_252403_.m_252977_(fall * 90.0F));
        }
    }

    protected float m_6930_(T entity, float partialTick) {
        return entity.f_19797_ + partialTick;
    }
}
