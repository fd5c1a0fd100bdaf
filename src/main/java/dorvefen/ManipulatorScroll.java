/*
 * Carries a scroll direction from client to server over a dedicated channel and uses it to step
 * the range stored on a wand whose attached focus is an EtherealManipulatorFocus. send reduces any
 * integer to its sign, the decoder applies the sign again to whatever byte arrives, and the server
 * handler moves the range by that step within 1 to 16. init must register the message before send
 * is used, and both sides accept only protocol version "1".
 */
package dorvefen;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

import tc4revival.content.CastingWandItem;
import tc4revival.content.WandFocusItem;

public final class ManipulatorScroll
{
    /**
     * Client and server must both report version "1" or the channel is refused; the single message
     * below is registered on it with id 0.
     */
    private static final SimpleChannel NETWORK = NetworkRegistry.newSimpleChannel(
            ResourceLocation.parse("thaumicconcilium:manipulator"),
            () -> "1",
            "1"::equals,
            "1"::equals);

    private record Scroll(int direction) {}

    public static void init()
    {
        NETWORK.messageBuilder(Scroll.class, 0, NetworkDirection.PLAY_TO_SERVER)
                .encoder((scroll, buf) -> buf.writeByte(scroll.direction))
                .decoder(buf -> new Scroll(Integer.signum(buf.readByte())))
                .consumerMainThread((scroll, ctx) ->
                {
                    ServerPlayer player = ctx.get().getSender();
                    // A zero direction, or a sender that fails any of these player checks, is
                    // ignored, but the packet is still marked handled below.
                    if (player != null && player.m_6084_() && player.m_6117_() && player.m_6144_() && scroll.direction != 0)
                    {
                        ItemStack stack = player.m_21211_();
                        if (stack.m_41720_() instanceof CastingWandItem && WandFocusItem.attached(stack).m_41720_() instanceof EtherealManipulatorFocus)
                        {
                            CompoundTag data = player.getPersistentData();
                            long tick = player.m_9236_().m_46467_();
                            String key = "thaumicconcilium:manipulator_scroll_tick";
                            // At most one range step per game tick
                            if (!data.m_128441_(key) || data.m_128454_(key) != tick)
                            {
                                // The tick is stored before the range changes, so a second message
                                // in the same tick finds a matching value and is dropped.
                                data.m_128356_(key, tick);
                                // Example: range 16 with direction +1 gives 17, clamped back to
                                // 16; range 1 with direction -1 stays at 1.
                                EtherealManipulatorFocus.range(stack, Mth.m_14036_(EtherealManipulatorFocus.range(stack) + scroll.direction, 1.0F, 16.0F));
                                player.m_150109_().m_6596_();
                            }
                        }
                    }
                    ctx.get().setPacketHandled(true);
                })
                .add();
    }

    public static void send(int direction)
    {
        // send(-3) sends -1 and send(0) sends 0, which the server ignores.
        NETWORK.sendToServer(new Scroll(Integer.signum(direction)));
    }

    private ManipulatorScroll()
    {
    }
}
