/*
 * Draws a casting bracelet on the arm holding it, as a layer on the player model. For each hand
 * whose stack is a CastingBracelet, it works out the arm from the player's main arm. It then moves
 * the pose onto that arm, shifts, flips and shrinks it, and leaves the drawing to
 * CastingBraceletRenderer.renderModel.
 */
package dorvefen;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;

/** Draws a held casting bracelet around the wrist of the arm that holds it, where the item renderer leaves it out. */
public final class CastingBraceletLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    public CastingBraceletLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
        super(parent);
    }

    @Override
    public void m_6494_(PoseStack pose, MultiBufferSource buffers, int light, AbstractClientPlayer player, float limbSwing,
                        float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = player.m_21120_(hand);
            if (!(stack.m_41720_() instanceof CastingBracelet)) continue;
            // The main hand is the player's main arm and the off hand the opposite arm, so a
            // left-handed player holding a bracelet in the main hand gets it on the left arm.
            HumanoidArm arm = hand == InteractionHand.MAIN_HAND ? player.m_5737_() : player.m_5737_().m_20828_();
            // Each hand's transforms are pushed and popped around its own draw, so a bracelet in
            // the second hand does not inherit the first one's offsets.
            pose.m_85836_();
            m_117386_().m_6002_(arm, pose);
            // The sideways nudge of 0.0625 (one model pixel) points outward for either arm,
            // because its sign flips with the side.
            pose.m_85837_(arm == HumanoidArm.LEFT ? 0.0625D : -0.0625D, 0.45D, 0.0D);
            pose.m_252781_(Axis.f_252529_.m_252977_(180.0F));
            pose.m_85841_(0.06F, 0.06F, 0.06F);
            CastingBraceletRenderer.renderModel(stack, pose, buffers, light, OverlayTexture.f_118083_);
            pose.m_85849_();
        }
    }
}
