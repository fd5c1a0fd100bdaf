// Stand-in for Thaumic Horizons' items: the creature jar and the blood sample Thaumic Concilium's Assistance core looks up by id
// (thaumichorizons:creature_jar / blood_sample), registered by the mod class.
package com.kentington.thaumichorizons.common.items;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class THItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "thaumichorizons");
    public static final RegistryObject<Item> CREATURE_JAR = ITEMS.register("creature_jar", () -> new Item(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> BLOOD_SAMPLE = ITEMS.register("blood_sample", () -> new Item(new Item.Properties()));

    private THItems() {
    }
}
