// Stand-in for Forbidden Magic (modern port)'s mod class: registers its config, which the host loads, its sin shards and its sin aspects.
package fmmodern;

import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.aspect.TCAspects;

@Mod("forbidden_magic")
public final class ForbiddenMagic {
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "forbidden_magic");

    static {
        for (String sin : List.of("wrath", "envy", "taint", "pride", "lust", "sloth", "greed", "gluttony"))
            ITEMS.register(sin + "_shard", () -> new Item(new Item.Properties()));
    }

    public ForbiddenMagic() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, ForbiddenConfig.SPEC);
        ITEMS.register(FMLJavaModLoadingContext.get().getModEventBus());
        aspect("ira", 0x870404, "telum", "ignis"); // wrath
        aspect("invidia", 0x00BA00, "sensus", "fames"); // envy
        aspect("superbia", 0x9639FF, "volatus", "vacuos"); // pride
        aspect("luxuria", 0xFFC1CE, "corpus", "fames"); // lust
        aspect("desidia", 0x6E6E6E, "vinculum", "spiritus"); // sloth
        aspect("gula", 0xD59C46, "fames", "vacuos"); // gluttony
    }

    /** A sin aspect, in tc4revival's catalog and with the API, as tc4revival registers its own. */
    private static void aspect(String name, int color, String... components) {
        new thaumcraft.api.aspects.Aspect(TCAspects.catalog().define("forbidden_magic:" + name, color, components).tag());
    }
}
