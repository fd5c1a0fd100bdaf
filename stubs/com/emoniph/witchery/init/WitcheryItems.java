// Stand-in for Witchery (DoomCat 1.20.1 port)'s WitcheryItems: the items Thaumic Concilium asks for.
package com.emoniph.witchery.init;

import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import com.emoniph.witchery.Witchery;
import com.emoniph.witchery.item.ContractItem;

public final class WitcheryItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, Witchery.MODID);
    public static final RegistryObject<Item> BREW = ITEMS.register("brew", () -> new Item(new Item.Properties().m_41487_(1)));
    /** An infernal contract, which a player hands an imp to work on the imp's target. */
    public static final RegistryObject<Item> CONTRACT = ITEMS.register("contract", () -> new ContractItem(new Item.Properties().m_41487_(1)));

    static {
        for (String name : List.of("attuned_stone_charged", "belladonna", "bat_wool", "foul_fume", "diamond_vapour",
                "oil_of_vitriol", "reek_of_misfortune", "tear_of_the_goddess", "condensed_fear", "pentacle", "silver_dust",
                "garlic", "ender_bramble", "wild_bramble", "warm_blood", "infernal_blood", "exhale_of_the_horned_one",
                "earmuffs"))
            ITEMS.register(name, () -> new Item(new Item.Properties()));
    }

    private WitcheryItems() {
    }
}
