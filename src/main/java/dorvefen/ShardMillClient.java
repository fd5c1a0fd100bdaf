/*
 * Client controls for the shard mill: a key binding that opens the powder selection screen, and a
 * HUD overlay. The overlay shows the selected shard, a charge gauge and, while sneaking, the
 * charge count. The nested Registration class registers the key and the overlay on the mod bus,
 * while the outer class listens for client ticks. Both paths use hand() to find the mill, which
 * prefers the main hand.
 */
package dorvefen;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.client.settings.KeyModifier;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

import tc4revival.config.TCConfig;

@Mod.EventBusSubscriber(modid = "thaumicconcilium", value = Dist.CLIENT)
public final class ShardMillClient {
    /**
     * Defaults to Alt+J and is active only in game.
     */
    public static final KeyMapping KEY = new KeyMapping("key.thaumicconcilium.choose_shard", KeyConflictContext.IN_GAME, KeyModifier.ALT, InputConstants.Type.KEYSYM.m_84895_(GLFW.GLFW_KEY_J), "key.categories.misc");
    private static final ResourceLocation HUD = ResourceLocation.parse("thaumcraft:textures/gui/hud.png");

    @Mod.EventBusSubscriber(modid = "thaumicconcilium", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static final class Registration {
        @SubscribeEvent public static void keys(RegisterKeyMappingsEvent event) { event.register(KEY); }
        @SubscribeEvent public static void hud(RegisterGuiOverlaysEvent event) { event.registerAboveAll("shard_mill", (gui, graphics, partial, width, height) -> drawHud(graphics, height)); }
    }

    /**
     * Returns null when there is no local player or neither hand holds a mill; callers cast the
     * held item to ShardMill only after a non-null result.
     */
    static InteractionHand hand() {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) return null;
        if (player.m_21205_().m_41720_() instanceof ShardMill) return InteractionHand.MAIN_HAND;
        return player.m_21206_().m_41720_() instanceof ShardMill ? InteractionHand.OFF_HAND : null;
    }

    @SubscribeEvent
    public static void tick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        var mc = Minecraft.m_91087_();
        // Drains every queued press, so presses made while the conditions fail are dropped rather
        // than carried over to later ticks.
        while (KEY.m_90859_()) {
            // Opens only when no other screen is shown, for a non-spectator who is not mid-use,
            // the same case in which select would refuse a change.
            if (mc.f_91080_ == null && mc.f_91074_ != null && !mc.f_91074_.m_5833_() && !mc.f_91074_.m_6117_()) {
                InteractionHand hand = hand();
                if (hand != null) {
                    var mill = (ShardMill) mc.f_91074_.m_21120_(hand).m_41720_();
                    // Nothing opens when the player carries no shard for this mill's family.
                    if (!mill.available(mc.f_91074_).isEmpty()) mc.m_91152_(new ShardMillScreen(hand, mill.available(mc.f_91074_)));
                }
            }
        }
    }

    private static void drawHud(GuiGraphics graphics, int height) {
        var mc = Minecraft.m_91087_();
        InteractionHand hand = hand();
        if (hand == null || mc.f_91066_.f_92062_ || mc.f_91074_.m_5833_()) return;
        ItemStack stack = mc.f_91074_.m_21120_(hand);
        var mill = (ShardMill) stack.m_41720_();
        PoseStack pose = graphics.m_280168_();
        pose.m_85836_();
        // Anchors the dial at the top-left, or 32 pixels above the bottom when wandDialBottom is
        // set; half scale draws the 64×64 region as 32×32.
        pose.m_252880_(0, TCConfig.CLIENT.wandDialBottom.get() ? height - 32 : 0, 0);
        pose.m_85841_(0.5f, 0.5f, 1);
        RenderSystem.enableBlend();
        graphics.m_280218_(HUD, 0, 0, 0, 0, 64, 64);
        pose.m_85849_();

        int cx = 16; int cy = (TCConfig.CLIENT.wandDialBottom.get() ? height - 32 : 0) + 16;
        pose.m_85836_();
        pose.m_252880_(cx, cy, 0);
        pose.m_85836_();
        // The gauge is rotated 90 degrees and drawn at half scale, lying sideways from the dial
        // centre.
        pose.m_252781_(Axis.f_252403_.m_252977_(90f));
        pose.m_252880_(0, -32, 0);
        pose.m_85841_(0.5f, 0.5f, 1);
        int amount = ShardMill.amount(stack);
        var loaded = mill.loaded(stack);
        if (loaded != null && amount > 0) {
            // Fill is 30 pixels at full charge, using integer division: 20 gives 30, 10 gives 15,
            // 1 gives 1.
            int color = loaded.color(); int fill = 30 * amount / 20;
            // Splits the 0xRRGGBB powder color into channel fractions with 0.8 alpha; resetting to
            // white afterwards keeps the frame untinted.
            graphics.m_280246_((color >> 16 & 255) / 255f, (color >> 8 & 255) / 255f, (color & 255) / 255f, 0.8f);
            graphics.m_280218_(HUD, -4, 35 - fill, 104, 0, 8, fill);
            graphics.m_280246_(1, 1, 1, 1);
        }
        graphics.m_280218_(HUD, -8, -3, 72, 0, 16, 42);
        pose.m_85849_();
        graphics.m_280480_(mill.selected(stack).shard(), -8, -8);
        if (amount > 0 && mc.f_91074_.m_6144_()) {
            // Raised to z 150 so the count draws above the shard icon.
            pose.m_85836_(); pose.m_252880_(0, 0, 150); pose.m_85841_(0.5f, 0.5f, 1);
            graphics.m_280137_(mc.f_91062_, Integer.toString(amount), 0, -4, 0xFFFFFF); pose.m_85849_();
        }
        pose.m_85849_();
        RenderSystem.disableBlend();
    }
}
