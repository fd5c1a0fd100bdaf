// Stand-in for Ars Magica Legacy 1.20.1's mod class: makes the spell part registry and registers the items and blocks Thaumic Concilium uses.
package com.github.minecraftschurlimods.arsmagicalegacy;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegistryManager;

import com.github.minecraftschurlimods.arsmagicalegacy.api.ArsMagicaAPI;
import com.github.minecraftschurlimods.arsmagicalegacy.api.spell.ISpellPart;
import com.github.minecraftschurlimods.arsmagicalegacy.common.init.AMBlocks;
import com.github.minecraftschurlimods.arsmagicalegacy.common.init.AMItems;

@Mod(ArsMagicaAPI.MOD_ID)
public final class ArsMagicaLegacy {
    public ArsMagicaLegacy() {
        RegistryManager.ACTIVE.getRegistry(ISpellPart.REGISTRY_KEY);
        AMItems.ITEMS.register(FMLJavaModLoadingContext.get().getModEventBus());
        AMBlocks.BLOCKS.register(FMLJavaModLoadingContext.get().getModEventBus());
    }
}
