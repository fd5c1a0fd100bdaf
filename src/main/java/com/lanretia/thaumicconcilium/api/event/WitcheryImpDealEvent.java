package com.lanretia.thaumicconcilium.api.event;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;

/**
 * Posted on the Forge event bus by {@link #fireImpDealEvent}.
 * The stack is a copy; mutating it does not modify the original stack.
 */
public class WitcheryImpDealEvent extends Event {
    public final Player impOwner;
    public final ItemStack stack;
    public final LivingEntity target;

    public WitcheryImpDealEvent(Player impOwner, ItemStack stack, LivingEntity target) {
        this.impOwner = impOwner;
        // The copy is made at construction, so a null stack fails before posting. Owner and target
        // are stored as given, unchecked.
        this.stack = stack.m_41777_();
        this.target = target;
    }

    public static void fireImpDealEvent(Player impOwner, ItemStack weaponStack, LivingEntity target){
        MinecraftForge.EVENT_BUS.post(new WitcheryImpDealEvent(impOwner,weaponStack,target));
    }
}
