// Stand-in for Tainted Magic's mod class and items: the two daggers (taintedmagic:hollow_dagger, taintedmagic:crystal_dagger) whose
// ids Thaumic Concilium's CrimsonEvents looks up, the thaumium katana an angry Samurai draws and the shadowmetal nugget a Samurai drops.
// They register as the host loads the mod.
package tmmodern;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

@Mod("taintedmagic")
public final class TMItems {
    public static final Item HOLLOW_DAGGER = register("hollow_dagger", 1), CRYSTAL_DAGGER = register("crystal_dagger", 1);

    static {
        register("thaumium_katana", 1);
        register("shadowmetal_nugget", 64);
    }

    private static Item register(String name, int stack) {
        Item item = new Item(new Item.Properties().m_41487_(stack));
        ((ForgeRegistry<Item>) ForgeRegistries.ITEMS).register(new ResourceLocation("taintedmagic", name), item);
        return item;
    }

    public TMItems() {
    }
}
