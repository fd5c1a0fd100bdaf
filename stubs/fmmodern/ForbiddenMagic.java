// Stand-in for Forbidden Magic (modern port)'s mod class: registers its config, which the host loads, and its sin shards.
package fmmodern;

import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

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
    }
}
