/*
 * Client-side reactions to the ethereal state. receive writes four synced values into the tag from
 * EtherealState.data and saves it back. overlay cancels the block screen effect while
 * EtherealState.active holds. scroll turns a wheel step into one ManipulatorScroll.send of 1 or -1
 * when a casting wand carrying the ethereal manipulator focus is in use.
 */
package dorvefen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RenderBlockScreenEffectEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import tc4revival.content.CastingWandItem;
import tc4revival.content.WandFocusItem;

/** Client side of the ethereal state: stores synced values, hides the in-block overlay and
 *  forwards scrolling while the ethereal manipulator is in use. */
@Mod.EventBusSubscriber(modid = "thaumicconcilium", value = Dist.CLIENT)
public final class EtherealClient {
   static void receive(boolean enabled, int flesh, int limbs, boolean robe) {
      LocalPlayer player = Minecraft.m_91087_().f_91074_;
      // Values that arrive before a local player exists are dropped, not kept for later.
      if (player == null) return;
      CompoundTag tag = EtherealState.data(player);
      tag.m_128379_("enabled", enabled);
      tag.m_128405_("flesh", flesh);
      tag.m_128405_("limbs", limbs);
      tag.m_128379_("robe", robe);
      EtherealState.save(player, tag);
      // When disabled, f_19794_ is set from m_5833_() rather than plainly cleared.
      if (!enabled) player.f_19794_ = player.m_5833_();
   }

   @SubscribeEvent public static void overlay(RenderBlockScreenEffectEvent e) {
      if (EtherealState.active(e.getPlayer())) e.setCanceled(true);
   }

   @SubscribeEvent public static void scroll(InputEvent.MouseScrollingEvent e) {
      Minecraft mc = Minecraft.m_91087_();
      LocalPlayer player = mc.f_91074_;
      // An open screen, a missing player, a zero delta or a failed use or sneak check leaves the
      // event to its normal handling.
      if (mc.f_91080_ != null || player == null || !player.m_6117_() || !player.m_6144_()
            || e.getScrollDelta() == 0) return;
      if (player.m_21211_().m_41720_() instanceof CastingWandItem
            && WandFocusItem.attached(player.m_21211_()).m_41720_() instanceof EtherealManipulatorFocus) {
         e.setCanceled(true);
         // Only the sign is sent: a delta of 2.5 becomes 1 and -0.5 becomes -1.
         ManipulatorScroll.send(e.getScrollDelta() > 0 ? 1 : -1);
      }
   }

   private EtherealClient() {}
}
