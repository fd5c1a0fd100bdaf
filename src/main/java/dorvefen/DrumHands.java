/*
 * Draws first-person arms and a drum while a ThaumaturgeDrum is in the main hand, or in the off
 * hand with the main hand empty. At HIGH priority it cancels the hand event for each hand, hiding
 * the other hand, but draws only on the drum hand's event. The pose lags behind the view, then
 * both arms are drawn, one swinging while in use, and finally the drum.
 */
package dorvefen;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Draws the first-person arms and drum while a thaumaturge drum is held. */
@Mod.EventBusSubscriber(modid = "thaumicconcilium", value = Dist.CLIENT)
public final class DrumHands {

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void render(RenderHandEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null) return;

        // The main hand wins; the off hand counts only when the main hand is empty, so a drum
        // beside another main-hand item draws nothing here.
        InteractionHand hand = player.m_21205_().m_41720_() instanceof ThaumaturgeDrum
            ? InteractionHand.MAIN_HAND
            : player.m_21205_().m_41619_() && player.m_21206_().m_41720_() instanceof ThaumaturgeDrum
                ? InteractionHand.OFF_HAND : null;
        // && binds before ||, so rendering is left untouched when the player is using the other
        // hand.
        if (hand == null || player.m_6117_() && player.m_7655_() != hand) return;
        event.setCanceled(true);

        if (event.getHand() != hand) return;
        PoseStack p = event.getPoseStack();
        MultiBufferSource buffers = event.getMultiBufferSource();
        boolean left = (hand == InteractionHand.MAIN_HAND ? player.m_5737_() : player.m_5737_().m_20828_())
            == HumanoidArm.LEFT;
        p.m_85836_();
        if (left) p.m_85841_(-1.0F, 1.0F, 1.0F);
        p.m_85837_(0.56D, -0.52D - event.getEquipProgress() * 0.6D, -0.72D);
        p.m_252781_(Axis.f_252436_.m_252977_(45.0F));
        p.m_85841_(0.4F, 0.4F, 0.4F);

        p.m_85837_(-0.5D, -0.5D, -0.5D);
        p.m_85837_(0.5D, 0.75D, -1.0D);
        p.m_252781_(Axis.f_252436_.m_252977_(-135.0F));
        // Interpolates the lagged pitch and yaw with the partial tick, then turns by 10% of the
        // gap; pitch 30 against a lagged 20 tilts 1 degree.
        float pitch = Mth.m_14179_(event.getPartialTick(), player.f_108588_, player.f_108586_);
        float yaw = Mth.m_14179_(event.getPartialTick(), player.f_108587_, player.f_108585_);
        p.m_252781_(Axis.f_252529_.m_252977_((player.m_146909_() - pitch) * 0.1F));
        p.m_252781_(Axis.f_252436_.m_252977_((player.m_146908_() - yaw) * 0.1F));
        p.m_85837_(-0.56D, 0.52D + event.getEquipProgress() * 1.5D, 0.72D);
        p.m_252781_(Axis.f_252436_.m_252977_(90.0F));
        p.m_85837_(0.0D, 0.0D, -0.72D);
        p.m_252781_(Axis.f_252436_.m_252977_(90.0F));

        if (!player.m_20145_() && mc.m_91290_().m_114382_(player) instanceof PlayerRenderer renderer) {
            p.m_85836_();
            // The fivefold scale stays inside the arm push/pop and is undone before the drum.
            p.m_85841_(5.0F, 5.0F, 5.0F);
            p.m_85836_();
            p.m_252880_(0.0F, -1.0F, -1.0F);
            p.m_252781_(Axis.f_252403_.m_252977_(-90.0F));
            renderer.m_117770_(p, buffers, event.getPackedLight(), player);
            p.m_85849_();
            p.m_85836_();
            if (player.m_6117_()) {
                p.m_85837_(-0.4D, 0.0D, 0.6D);
                p.m_252781_(Axis.f_252403_.m_252977_(-90.0F));
                // While in use, one arm swings by the sine of use ticks times 60 degrees on two
                // axes; otherwise it holds a fixed pose.
                float swing = (float) Math.sin(player.m_21252_() + event.getPartialTick()) * 60.0F;
                p.m_252781_(Axis.f_252403_.m_252977_(swing));
                p.m_252781_(Axis.f_252529_.m_252977_(swing));
            }
            else {
                p.m_85837_(0.0D, -0.6D, 1.1D);
                p.m_252781_(Axis.f_252529_.m_252977_(-45.0F));
                p.m_252781_(Axis.f_252403_.m_252977_(-90.0F));
                p.m_252781_(Axis.f_252403_.m_252977_(59.0F));
                p.m_252781_(Axis.f_252436_.m_252977_(-65.0F));
            }
            renderer.m_117770_(p, buffers, event.getPackedLight(), player);
            p.m_85849_();
            p.m_85849_();
        }

        p.m_85837_(0.5D, -5.5D, -0.7D);
        p.m_85841_(3.0F, 3.0F, 3.0F);
        // Draws the stack from the chosen hand, which is the hand this event was drawn for.
        DrumRenderer.instance().draw(player.m_21120_(hand), p, buffers, event.getPackedLight(), OverlayTexture.f_118083_);
        p.m_85849_();
    }

    private DrumHands() {
    }
}
