/*
 * A sword-based item that, once its use is started, works through a pulse in m_5929_ that hits
 * living entities around the holder. m_7203_ starts the use and m_8105_ sets how long it may last.
 * Every 20 counts, m_5929_ collects entities in a box around the player and runs each one through
 * a chain of checks. Each target that is hit costs the stack durability, calls m_5634_ on the
 * player and calls CrimsonDrainNetwork.drain. m_6883_ offsets the wear over time, and rendering
 * goes to CrimsonObjRenderer.
 */
package dorvefen;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.AttackEntityEvent;

import thaumcraft.api.IRepairable;
import thaumcraft.api.IWarpingGear;

public final class PontifexHammer extends SwordItem implements IRepairable, IWarpingGear
{
    /**
     * Each method returns a fixed constant, so every hammer shares these numbers through this one
     * static instance.
     */
    private static final Tier TIER = new Tier()
    {
        public int m_6609_() { return 1000; }
        public float m_6624_() { return 8.0F; }
        public float m_6631_() { return 14.0F; }
        public int m_6604_() { return 4; }
        public int m_6601_() { return 20; }
        public Ingredient m_6282_() { return Ingredient.f_43901_; }
    };

    public PontifexHammer()
    {
        // SwordItem takes the tier, an attack damage modifier and an attack speed modifier, in
        // that order.
        super(TIER, 4, -2.4F, new Item.Properties().m_41497_(Rarity.EPIC));
    }

    @Override public int getWarp(ItemStack stack, Player player) { return 3; }

    // Slowly repairs itself: one point of damage per second while carried.
    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected)
    {
        super.m_6883_(stack, level, entity, slot, selected);
        // The first three tests must all hold before the stack test, and the entity counter modulo
        // 20 limits the step to one value in 20: 40 passes, 41 does not.
        if (!level.f_46443_ && entity instanceof LivingEntity && entity.f_19797_ % 20 == 0 && stack.m_41768_())
            stack.m_41721_(stack.m_41773_() - 1);
    }

    /**
     * 72000 is a multiple of 20, which keeps it in step with the remaining % 20 test in m_5929_.
     */
    @Override public int m_8105_(ItemStack stack) { return 72000; }
    @Override public UseAnim m_6164_(ItemStack stack) { return UseAnim.NONE; }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand)
    {
        // Use has to be started here, or m_5929_ is never called.
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(player.m_21120_(hand));
    }

    /**
     * Items are compared by identity, so a changed stack of the same hammer keeps the use running,
     * while any other item ends it.
     */
    @Override public boolean canContinueUsing(ItemStack oldStack, ItemStack newStack) { return oldStack.m_41720_() == newStack.m_41720_(); }
    /**
     * Per-tick durability changes from m_5929_ and m_6883_ alter the stack, and this stops them
     * from replaying the re-equip animation.
     */
    @Override public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) { return slotChanged || oldStack.m_41720_() != newStack.m_41720_(); }

    // While held in use, strikes nearby entities once per second and drains them.
    @Override
    public void m_5929_(Level level, LivingEntity user, ItemStack stack, int remaining)
    {
        // Only every 20th count goes on: 71980 passes, 71979 returns.
        if (!(level instanceof ServerLevel server) || !(user instanceof Player player) || remaining % 20 != 0)
            return;
        // The player's m_20191_ box is grown by 6.0, 2.0 and 6.0 before the query, and the player
        // is left out of its own targets.
        List<LivingEntity> targets = level.m_6443_(LivingEntity.class, player.m_20191_().m_82377_(6.0D, 2.0D, 6.0D), e -> e != player && e.m_6084_() && !e.m_5833_() && !e.m_7307_(player));
        for (LivingEntity target : targets)
        {
            // This is checked again for each target because earlier hits in the same pulse can
            // change the stack or end the use. A return stops the whole pulse, not just this
            // target.
            if (!player.m_6117_() || stack.m_41619_())
                return;
            if (target instanceof Player other && (!server.m_7654_().m_129799_() || !player.m_7099_(other) || other.m_7500_()))
                continue;
            // Forge's post returns true when a listener cancels the attack, and that target is
            // then skipped.
            if (MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(player, target)))
                continue;
            // Damage equals the player's f_22281_ attribute value. A refused hit is not charged.
            if (!target.m_6469_(level.m_269111_().m_269104_(player, player), (float)player.m_21133_(Attributes.f_22281_)))
                continue;
            // Each landed hit costs 2, while m_6883_ gives back only 1 every 20 counts.
            stack.m_41622_(2, player, e -> e.m_21190_(player.m_7655_()));
            player.m_5634_(2.0F);
            CrimsonDrainNetwork.drain(player, target);
        }
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer)
    {
        consumer.accept(new IClientItemExtensions()
        {
            @Override public BlockEntityWithoutLevelRenderer getCustomRenderer() { return CrimsonObjRenderer.instance(); }
        });
    }
}
