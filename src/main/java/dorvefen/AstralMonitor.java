/*
 * A single-stack item that holds a wand stack in its "wand" tag and shows readings drawn from it.
 * Sneak-use on the server opens AstralMonitorMenu for the hand holding it and sends the slot index
 * to the client. While selected or in the off hand, the server refreshes the "vals" and
 * "mindPower" tags every 10 ticks from MonitorSource. Tooltip and rendering read the same stored
 * wand.
 */
package dorvefen;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.network.NetworkHooks;

import tc4revival.content.RunicShieldEvents;
import tc4revival.content.RunicShieldState;

public final class AstralMonitor extends Item {
    public AstralMonitor() {
        super(new Properties().m_41487_(1).m_41497_(Rarity.RARE));
    }

    /**
     * Without a tag, or with no "wand" compound, this gives an empty stack, never null.
     */
    public static ItemStack stored(ItemStack stack) {
        return stack.m_41782_() ? ItemStack.m_41712_(stack.m_41783_().m_128469_("wand")) : ItemStack.f_41583_;
    }

    /**
     * A stack may go into the monitor only when m_128456_ is false for its MonitorSource.from tag.
     */
    public static boolean accepts(ItemStack stack) {
        return !MonitorSource.from(stack).m_128456_();
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Without sneaking, use passes and the stack is unchanged.
        if (!player.m_6144_()) {
            return InteractionResultHolder.m_19098_(stack);
        }
        if (player instanceof ServerPlayer server) {
            // 40 is the off-hand index in the player inventory; for the main hand the selected
            // hotbar index is used. The same value is written to the buffer so the client menu
            // locks the same slot.
            int slot = hand == InteractionHand.OFF_HAND ? 40 : player.m_150109_().f_35977_;
            NetworkHooks.openScreen(server, new SimpleMenuProvider(
                    (id, inventory, opener) -> new AstralMonitorMenu(id, inventory, slot),
                    stack.m_41786_()), data -> data.m_130130_(slot));
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        // The off-hand test compares identity, so only this exact stack qualifies; the 10-tick
        // step limits how often the tags are rewritten.
        if (entity instanceof ServerPlayer player
                && player.f_19797_ % 10 == 0
                && (selected || player.m_21206_() == stack)) {
            CompoundTag data = MonitorSource.from(stored(stack));
            CompoundTag values = stack.m_41784_();
            values.m_128385_("vals", MonitorSource.playerValues(player, data));
            values.m_128405_("mindPower", MonitorSource.power(player, data, false));
        }
    }

    public static int[] sample(ServerPlayer player) {
        RunicShieldState shield = RunicShieldEvents.state(player);
        // Health as 0 to 10 tenths: 14 of 20 gives round(7.0) = 7; Math.max guards a max health
        // below 1.
        int health = Math.max(0, Math.min(10, Math.round(10.0F * player.m_21223_()
                / Math.max(1.0F, player.m_21233_()))));
        // Rune charge as 0 to 9, or -1 with no shield: 5 of 10 gives round(5.0) - 1 = 4, a full
        // charge gives 9.
        int runes = shield.maximum() > 0
                ? Math.max(0, Math.min(9, Math.round(10.0F * shield.exactCharge() / shield.maximum()) - 1))
                : -1;
        return new int[]{health, MonitorIntegrations.blood(player), MonitorIntegrations.mana(player), runes};
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> text, TooltipFlag flags) {
        ItemStack wand = stored(stack);
        if (wand.m_41782_() && !wand.m_41783_().m_128461_("Xylography").isBlank()) {
            text.add(Component.m_237115_("tc.tooltip.monitor").m_130946_(" " + wand.m_41783_().m_128461_("Xylography")));
        }
        CompoundTag data = MonitorSource.from(wand);
        // The position is stored as a packed long and decoded before printing with its dimension
        // name.
        if (data.m_128441_("pos")) {
            BlockPos pos = BlockPos.m_122022_(data.m_128454_("pos"));
            text.add(Component.m_237113_(data.m_128461_("dimension") + " ["
                    + pos.m_123341_() + ", " + pos.m_123342_() + ", " + pos.m_123343_() + "]"));
        }
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                return AstralMonitorRenderer.instance();
            }
        });
    }
}
