/*
 * Draws a dimensional gem held in first person in place of the normal hand rendering, handling
 * main and off hand separately. The handler cancels the event, places a mirrored frame for a left
 * arm, optionally draws the player's arm, then hands the scaled gem to
 * DimensionalGemRenderer.draw. Every translation and rotation sits between the outer m_85836_ and
 * m_85849_ calls, so the event's pose stack returns to its state on entry.
 */
package dorvefen;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "thaumicconcilium", value = Dist.CLIENT)
public final class DimensionalGemHands {
    @SubscribeEvent
    public static void render(RenderHandEvent event) {
        // Any other item returns before the event is cancelled, so its hand rendering is left to
        // the usual path.
        if (!(event.getItemStack().m_41720_() instanceof DimensionalGem)) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null) {
            return;
        }

        // The event is cancelled before any drawing, so this handler's output takes the place of
        // the usual hand for this stack.
        event.setCanceled(true);
        // The main hand maps to player.m_5737_() and the off hand to that arm's m_20828_(), so the
        // off hand takes whichever side the main hand does not.
        HumanoidArm arm = event.getHand() == InteractionHand.MAIN_HAND
            ? player.m_5737_()
            : player.m_5737_().m_20828_();
        boolean left = arm == HumanoidArm.LEFT;
        // This is true only while m_6117_() holds and m_7655_() names this same hand; the value
        // becomes rotateFast, so only that hand's gem spins nine times faster.
        boolean drawing = player.m_6117_() && player.m_7655_() == event.getHand();
        PoseStack poseStack = event.getPoseStack();
        poseStack.m_85836_();
        // The x offset flips sign for a left arm, and equip progress lowers the frame: 0 gives y =
        // -0.45 and 1 gives y = -0.45 - 0.6 = -1.05.
        poseStack.m_85837_(left ? -0.55D : 0.55D, -0.45D - event.getEquipProgress() * 0.6D, -0.8D);
        // A scale of -1 on x mirrors everything drawn after it, so the right-handed offsets and
        // rotations below also serve the left arm.
        if (left) {
            poseStack.m_85841_(-1.0F, 1.0F, 1.0F);
        }
        float swing = Mth.m_14031_(Mth.m_14116_(event.getSwingProgress()) * (float) Math.PI);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-15.0F * swing));
        poseStack.m_252781_(Axis.f_252403_.m_252977_(-10.0F * swing));

        // The arm is skipped when m_20145_() is true or the entity renderer is not a
        // PlayerRenderer; the gem is still drawn in either case.
        if (!player.m_20145_()
            && mc.m_91290_().m_114382_(player) instanceof PlayerRenderer renderer) {
            poseStack.m_85836_();
            poseStack.m_85837_(0.25D, -0.2D, 0.25D);
            poseStack.m_252781_(Axis.f_252529_.m_252977_(-75.0F));
            poseStack.m_252781_(Axis.f_252403_.m_252977_(-75.0F));
            if (left) {
                renderer.m_117813_(poseStack, event.getMultiBufferSource(), event.getPackedLight(), player);
            } else {
                renderer.m_117770_(poseStack, event.getMultiBufferSource(), event.getPackedLight(), player);
            }
            poseStack.m_85849_();
        }

        // These offsets and the 0.28 scale are applied after the arm's inner frame is closed, so
        // the arm's own offset and rotations do not reach the gem.
        poseStack.m_85837_(0.0D, 0.15D, -0.1D);
        poseStack.m_85841_(0.28F, 0.28F, 0.28F);
        DimensionalGemRenderer.instance().draw(
            event.getItemStack(), true, drawing, poseStack,
            event.getMultiBufferSource(), event.getPackedLight(), OverlayTexture.f_118083_
        );
        poseStack.m_85849_();
    }
}
