// Stand-in for Ars Magica Legacy 1.20.1's AMItems: only the items Thaumic Concilium uses.
package com.github.minecraftschurlimods.arsmagicalegacy.common.init;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import com.github.minecraftschurlimods.arsmagicalegacy.api.ArsMagicaAPI;

public final class AMItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, ArsMagicaAPI.MOD_ID);
    public static final RegistryObject<Item> SPELL = ITEMS.register("spell", () -> new Item(new Item.Properties().m_41487_(1)));

    private AMItems() {
    }
}
