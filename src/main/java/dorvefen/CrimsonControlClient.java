/*
 * Client-side event handlers that act on the local player. At each client tick end, ROBE key
 * presses are drained, and each press sends a robe toggle if no screen is open and the full set is
 * worn. While ENSLAVED is active, movement input is overwritten so the player walks forward and
 * turns at random. While CrimsonControl.chained holds, vanilla hand rendering is replaced by posed
 * arms plus shackle and chain models that grow as the CHAINED effect runs out.
 */
package dorvefen;

import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "thaumicconcilium", value = Dist.CLIENT)
public final class CrimsonControlClient {
	@SubscribeEvent
	public static void tick(TickEvent.ClientTickEvent event) {
		// The tick event fires for both phases, so this filter makes the body run once per tick.
		if (event.phase != TickEvent.Phase.END)
			return;

		var mc = Minecraft.m_91087_();

		// Loops until every queued press is consumed, even when the conditions fail, so no press
		// carries over to a later tick.
		while (CrimsonClient.ROBE.m_90859_()) {
			if (mc.f_91080_ == null && mc.f_91074_ != null && PontifexRobe.fullSet(mc.f_91074_))
				PontifexRobe.sendToggle();
		}
	}

	@SubscribeEvent
	public static void input(MovementInputUpdateEvent event) {
		var player = event.getEntity();

		if (!player.m_21023_(CrimsonControl.ENSLAVED.get()))
			return;

		var input = event.getInput();
		// Forces full forward impulse and a random sideways impulse in [-0.5, 0.5), and turns jump
		// and sneak off.
		input.f_108567_ = 1f;
		input.f_108566_ = player.m_217043_().m_188501_() - .5f;
		input.f_108572_ = false;
		input.f_108573_ = false;
		// Every 60 ticks the yaw jumps to a random angle in [-180, 180).
		if (player.f_19797_ % 60 == 0)
			player.m_146922_(360 * (player.m_217043_().m_188501_() - .5f));

		// The cosine of the tick count is read as degrees, so the pitch wobbles between -1 and 1.
		player.m_146926_(Mth.m_14089_(player.f_19797_));
	}

	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void hand(RenderHandEvent event) {
		var mc = Minecraft.m_91087_();
		var player = mc.f_91074_;

		if (player == null || !CrimsonControl.chained(player))
			return;

		// Cancels both hands' events, but the replacement is drawn only on the main-hand event, so
		// it appears once per frame and not at all while invisible.
		event.setCanceled(true);

		if (event.getHand() != InteractionHand.MAIN_HAND || player.m_20145_())
			return;

		var pose = event.getPoseStack();
		var buffers = event.getMultiBufferSource();
		var chain = player.m_21124_(CrimsonControl.CHAINED.get());
		// A missing effect counts as 0 ticks remaining.
		var remaining = chain == null ? 0 : chain.m_19557_();
		if (mc.m_91290_().m_114382_(player) instanceof PlayerRenderer renderer) {
			pose.m_85836_();
			pose.m_85837_(0.53D, -0.8D, -0.8D);
			pose.m_252781_(Axis.f_252529_.m_252977_(-20));
			pose.m_252781_(Axis.f_252436_.m_252977_(180));
			pose.m_252781_(Axis.f_252403_.m_252977_(-5));
			pose.m_85837_(0.5D, 0, 0.1D);
			renderer.m_117770_(pose, buffers, event.getPackedLight(), player);
			pose.m_85849_();

			pose.m_85836_();
			pose.m_85837_(-0.05D, -0.8D, -0.8D);
			pose.m_252781_(Axis.f_252403_.m_252977_(-5));
			pose.m_252781_(Axis.f_252529_.m_252977_(-30));
			renderer.m_117813_(pose, buffers, event.getPackedLight(), player);
			pose.m_85849_();
		}

		pose.m_85836_();
		pose.m_85837_(0D, 0D, -1.2D);
		pose.m_252781_(Axis.f_252529_.m_252977_(-30));
		// Widens x and z only in the last 10 ticks; for example, 4 ticks left gives 6/30 = 0.2, so
		// those axes scale to 1.25.
		var scale = remaining < 10 ? (10 - remaining) / 30f : 0f;
		pose.m_85841_(1.05f + scale, 1.05f, 1.05f + scale);
		// The last argument rises as time runs out: 40 ticks left gives 60/150 = 0.4, 0 left gives
		// about 0.67, and 100 or more gives 0.
		CrimsonObjRenderer.ethereal("shackles", pose, buffers, Math.max(0, 100 - remaining) / 150f);
		CrimsonObjRenderer.ethereal("chain", pose, buffers, Math.max(0, 100 - remaining) / 150f);
		pose.m_85849_();
	}
}
