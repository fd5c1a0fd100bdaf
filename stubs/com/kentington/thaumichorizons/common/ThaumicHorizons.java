// Stand-in for Thaumic Horizons' mod class: registers its items.
package com.kentington.thaumichorizons.common;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import com.kentington.thaumichorizons.common.items.THItems;

@Mod("thaumichorizons")
public final class ThaumicHorizons {
    public ThaumicHorizons() {
        THItems.ITEMS.register(FMLJavaModLoadingContext.get().getModEventBus());
    }
}
