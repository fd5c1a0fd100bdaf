/*
 * Replaces first-person hand rendering while a shard mill is held with the other hand empty,
 * drawing both arms and the mill. The pose depends on whether the mill is open and whether it is
 * in use: open shows a 20-tick loading motion, closed spins the second arm like a crank. The mill
 * model itself is drawn through ShardMillRenderer.
 */
package dorvefen;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "thaumicconcilium", value = Dist.CLIENT)
public final class ShardMillHands {
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void render(RenderHandEvent event) {
        var mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        InteractionHand hand = ShardMillClient.hand();
        // Vanilla rendering stays when no mill is held or the other hand holds anything.
        if (player == null || hand == null || !player.m_21120_(hand == InteractionHand.MAIN_HAND ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND).m_41619_()) return;
        if (player.m_6117_() && player.m_7655_() != hand) return;
        // Both hand events are cancelled, but only the mill hand's event draws, so the scene is
        // drawn once per frame.
        event.setCanceled(true);
        if (event.getHand() != hand) return;
        ItemStack stack = player.m_21120_(hand);
        boolean open = ShardMill.open(stack); boolean using = player.m_6117_();
        // use is the loading fraction, capped at 1; for example, 10 ticks in gives 0.5. It is -1
        // when the mill is not loading while open.
        float time = player.f_19797_ + event.getPartialTick(); float use = using && open ? Math.min(1, (player.m_21252_() + event.getPartialTick()) / 20f) : -1;
        PoseStack pose = event.getPoseStack(); MultiBufferSource buffer = event.getMultiBufferSource();
        // The mill's side is the main arm for the main hand, and the opposite arm otherwise; a
        // left side mirrors the whole pose on X.
        boolean left = (hand == InteractionHand.MAIN_HAND ? player.m_5737_() : player.m_5737_().m_20828_()) == HumanoidArm.LEFT;
        pose.m_85836_(); if (left) pose.m_85841_(-1, 1, 1);
        pose.m_85837_(0.56, -0.52 - event.getEquipProgress() * 0.6, -0.72);
        pose.m_252781_(Axis.f_252436_.m_252977_(45)); pose.m_85841_(0.4f, 0.4f, 0.4f); pose.m_85837_(-0.5, -0.5, -0.5);
        if (!player.m_20145_() && mc.m_91290_().m_114382_(player) instanceof PlayerRenderer renderer) {
            pose.m_85836_(); pose.m_85837_(-0.5, 0.6, 0.1); pose.m_252781_(Axis.f_252529_.m_252977_(-75)); pose.m_252781_(Axis.f_252403_.m_252977_(35));
            renderer.m_117813_(pose, buffer, event.getPackedLight(), player); pose.m_85849_();
            pose.m_85836_(); pose.m_85837_(0.5, open ? 1.1 : 0.9, 0.2); pose.m_252781_(Axis.f_252529_.m_252977_(-75)); pose.m_252781_(Axis.f_252403_.m_252977_(-35));
            // Open: the arm swings from -100 degrees back toward 0 as loading completes, reaching
            // -50 halfway. Closed: it turns 9 degrees per tick, one full turn every 40 ticks.
            if (using) pose.m_252781_(Axis.f_252529_.m_252977_(open ? -(1 - use) * 100 : -((time * 9) % 360)));
            renderer.m_117770_(pose, buffer, event.getPackedLight(), player); pose.m_85849_();
        }
        if (open) { pose.m_252781_(Axis.f_252436_.m_252977_(45)); pose.m_252781_(Axis.f_252403_.m_252977_(20)); pose.m_85837_(0, -1.5, 0); }
        else { pose.m_252781_(Axis.f_252529_.m_252977_(90)); pose.m_252781_(Axis.f_252403_.m_252977_(45)); pose.m_85837_(1, -2.2, -0.5); }
        // The same spin angle and use fraction go to the renderer, so the mill model moves in step
        // with the arm.
        ShardMillRenderer.instance().draw(stack, pose, buffer, event.getPackedLight(), OverlayTexture.f_118083_, open, using ? time * 9 : 0, use);
        pose.m_85849_();
    }
}
