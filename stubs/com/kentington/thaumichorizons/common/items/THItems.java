// Stand-in for Thaumic Horizons' items: the creature jar and the blood sample Thaumic Concilium's Assistance core looks up by id.
// Registered under thaumichorizons:creature_jar / blood_sample when first used, as Automagy's stand-in registers its own.
package com.kentington.thaumichorizons.common.items;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

public final class THItems {
    public static final Item CREATURE_JAR = register("creature_jar", new Item(new Item.Properties().m_41487_(1)));
    public static final Item BLOOD_SAMPLE = register("blood_sample", new Item(new Item.Properties()));

    private static Item register(String name, Item item) {
        ((ForgeRegistry<Item>) ForgeRegistries.ITEMS).register(new ResourceLocation("thaumichorizons", name), item);
        return item;
    }

    private THItems() {
    }
}
