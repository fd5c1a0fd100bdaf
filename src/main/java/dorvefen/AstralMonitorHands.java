/*
 * Replaces the first-person hand pass while the player holds an AstralMonitor, in the main hand or
 * in the off hand with an empty main hand. It cancels the event for both hands but draws only on
 * the owning hand's call, so no vanilla arm or item appears. The pose follows equip and swing
 * progress, then both player arms are drawn unless the player is invisible, and finally the
 * monitor model through AstralMonitorRenderer.
 */
package dorvefen;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.InteractionHand;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "thaumicconcilium", value = Dist.CLIENT)
public final class AstralMonitorHands {
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void render(RenderHandEvent event) {
        Minecraft minecraft = Minecraft.m_91087_();
        LocalPlayer player = minecraft.f_91074_;
        if (player == null) return;
        // A monitor in the main hand wins; the off-hand one counts only when the main hand is
        // empty.
        InteractionHand owned = player.m_21205_().m_41720_() instanceof AstralMonitor
                ? InteractionHand.MAIN_HAND
                : player.m_21205_().m_41619_() && player.m_21206_().m_41720_() instanceof AstralMonitor
                ? InteractionHand.OFF_HAND : null;
        // While m_6117_ holds and m_7655_ names the other hand, vanilla rendering is left alone.
        if (owned == null || player.m_6117_() && player.m_7655_() != owned) return;
        // Cancelled for both hand calls; drawing happens only on the owned hand's call.
        event.setCanceled(true);
        if (event.getHand() != owned) return;
        PoseStack pose = event.getPoseStack();
        MultiBufferSource buffer = event.getMultiBufferSource();
        float equip = event.getEquipProgress();
        float swing = event.getSwingProgress();
        // Peaks mid swing: swing 0.25 gives sin(0.5 × π) = 1, so both -80° tilts are at full
        // there.
        float arc = (float) Math.sin(Math.sqrt(swing) * Math.PI);
        // Paired with the pop at the end; every transform below stays inside this push.
        pose.m_85836_();
        pose.m_85837_(0.56D, -0.52D - equip * 0.6D, -0.72D);
        pose.m_252781_(Axis.f_252436_.m_252977_(45.0F - (float) Math.sin(swing * swing * Math.PI) * 20.0F));
        pose.m_252781_(Axis.f_252403_.m_252977_(-80.0F * arc));
        pose.m_252781_(Axis.f_252529_.m_252977_(-80.0F * arc));
        pose.m_85841_(0.4F, 0.4F, 0.4F);
        pose.m_85837_(-0.5D, -0.5D, -0.5D);
        pose.m_85837_(1.0D, 0.75D, -1.0D);
        pose.m_252781_(Axis.f_252436_.m_252977_(-135.0F));
        pose.m_85837_(-0.56D, 0.52D + equip * 1.5D, 0.72D);
        pose.m_252781_(Axis.f_252436_.m_252977_(90.0F));
        pose.m_85837_(0.0D, 0.0D, -0.72D);
        pose.m_252781_(Axis.f_252436_.m_252977_(90.0F));
        if (!player.m_20145_()
                && minecraft.m_91290_().m_114382_(player) instanceof PlayerRenderer renderer) {
            // Side -1 draws through m_117770_ and side 1 through m_117813_, with mirrored offsets
            // and rotations; each arm gets its own push and pop so its scale and turns do not
            // leak.
            for (int side : new int[]{-1, 1}) {
                pose.m_85836_();
                pose.m_85841_(5.0F, 5.0F, 5.0F);
                pose.m_85837_(0.0D, -0.6D, 1.1D * side);
                pose.m_252781_(Axis.f_252529_.m_252977_(-45 * side));
                pose.m_252781_(Axis.f_252403_.m_252977_(-31.0F));
                pose.m_252781_(Axis.f_252436_.m_252977_(-65 * side));
                if (side < 0) {
                    renderer.m_117770_(pose, buffer, event.getPackedLight(), player);
                } else {
                    renderer.m_117813_(pose, buffer, event.getPackedLight(), player);
                }
                pose.m_85849_();
            }
        }
        // The model is placed relative to the arm pose built above, not the arms' inner
        // transforms.
        pose.m_252781_(Axis.f_252403_.m_252977_(90.0F));
        pose.m_85837_(0.4D, -0.4D, 0.0D);
        pose.m_85841_(2.0F, 2.0F, 2.0F);
        AstralMonitorRenderer.instance().renderModel(player.m_21120_(owned), true, pose, buffer);
        pose.m_85849_();
    }

    private AstralMonitorHands() {}
}
