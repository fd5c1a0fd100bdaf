// Stand-in for Witchery (DoomCat 1.20.1 port)'s mod class: registers its content and its mobs' attributes.
package com.emoniph.witchery;

import net.minecraft.world.entity.monster.Monster;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import com.emoniph.witchery.init.WitcheryBlocks;
import com.emoniph.witchery.init.WitcheryEffects;
import com.emoniph.witchery.init.WitcheryEntities;
import com.emoniph.witchery.init.WitcheryItems;

@Mod(Witchery.MODID)
public final class Witchery {
    public static final String MODID = "witchery";

    public Witchery() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        WitcheryItems.ITEMS.register(bus);
        WitcheryBlocks.BLOCKS.register(bus);
        WitcheryEffects.EFFECTS.register(bus);
        WitcheryEntities.ENTITIES.register(bus);
        bus.register(Witchery.class);
    }

    @SubscribeEvent
    public static void attributes(EntityAttributeCreationEvent event) {
        event.put(WitcheryEntities.WITCH_HUNTER.get(), Monster.m_33035_().m_22265_());
        event.put(WitcheryEntities.IMP.get(), Monster.m_33035_().m_22265_());
    }
}
