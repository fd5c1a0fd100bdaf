/*
 * Replaces the first-person hand render for a held DrainageSyringe. It cancels the event, places
 * and mirrors the pose for the correct side, and animates a stab from the use ticks. It then draws
 * the player's arm in its own push/pop pair and finally the syringe through
 * DrainageSyringeRenderer.draw.
 */
package dorvefen;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Draws the first-person arm and syringe while a syringe is held. */
@Mod.EventBusSubscriber(modid = "thaumicconcilium", value = Dist.CLIENT)
public final class DrainageSyringeHands {

    @SubscribeEvent
    public static void render(RenderHandEvent event) {
        if (!(event.getItemStack().m_41720_() instanceof DrainageSyringe)) return;
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null) return;
        event.setCanceled(true);

        // The main hand uses m_5737_ directly, while the off hand takes the other arm through
        // m_20828_.
        boolean left = (event.getHand() == InteractionHand.MAIN_HAND ? player.m_5737_()
            : player.m_5737_().m_20828_()) == HumanoidArm.LEFT;
        // Only the hand currently being used animates; the other syringe hand stays at rest.
        boolean stabbing = player.m_6117_() && player.m_7655_() == event.getHand();
        boolean open = DrainageSyringe.open(event.getItemStack());
        // Progress grows with use ticks plus partial tick and drives the stab angles below.
        float progress = stabbing ? player.m_21252_() + event.getPartialTick() : 0.0F;
        float wave = stabbing ? (float) Math.sin(progress) : 0.0F;

        PoseStack p = event.getPoseStack();
        p.m_85836_();
        p.m_85837_(left ? -0.55D : 0.55D, -0.5D - event.getEquipProgress() * 0.6D, -0.8D);
        if (left) p.m_85841_(-1.0F, 1.0F, 1.0F);
        // Yaw falls 6 degrees per unit of progress from 50 with a floor of 20, reached at progress
        // 5. Pitch falls 5 per unit with a floor of -20, reached at progress 4.
        p.m_252781_(Axis.f_252436_.m_252977_(stabbing ? Math.max(20.0F, 50.0F - progress * 6.0F) : 50.0F));
        p.m_252781_(Axis.f_252529_.m_252977_(stabbing ? Math.max(-20.0F, -progress * 5.0F) : 0.0F));
        // The sine is passed as degrees, so the wobble stays within one degree; the axis depends
        // on the open state.
        p.m_252781_((open ? Axis.f_252403_ : Axis.f_252436_).m_252977_(wave));

        // The arm gets its own push/pop so its offsets and rotations do not move the syringe drawn
        // afterwards.
        if (!player.m_20145_() && mc.m_91290_().m_114382_(player) instanceof PlayerRenderer renderer) {
            p.m_85836_();
            p.m_85837_(0.3D, -0.4D, 0.45D);
            p.m_252781_(Axis.f_252529_.m_252977_(-70.0F));
            p.m_252781_(Axis.f_252403_.m_252977_(-30.0F));
            if (left) renderer.m_117813_(p, event.getMultiBufferSource(), event.getPackedLight(), player);
            else renderer.m_117770_(p, event.getMultiBufferSource(), event.getPackedLight(), player);
            p.m_85849_();
        }

        p.m_85841_(0.65F, 0.65F, 0.65F);
        p.m_252781_(Axis.f_252403_.m_252977_(35.0F));
        p.m_85837_(0.4D, 0.2D, 0.0D);
        DrainageSyringeRenderer.instance().draw(
            event.getItemStack(), p, event.getMultiBufferSource(), event.getPackedLight(), OverlayTexture.f_118083_);
        p.m_85849_();
    }
}
