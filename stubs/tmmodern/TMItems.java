// Stand-in for Tainted Magic's items: only the two daggers (taintedmagic:hollow_dagger, taintedmagic:crystal_dagger) whose ids
// Thaumic Concilium's CrimsonEvents looks up. Registered when first used, as Automagy's crystal eye stand-in is.
package tmmodern;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

public final class TMItems {
    public static final Item HOLLOW_DAGGER = register("hollow_dagger"), CRYSTAL_DAGGER = register("crystal_dagger");

    private static Item register(String name) {
        Item item = new Item(new Item.Properties().m_41487_(1));
        ((ForgeRegistry<Item>) ForgeRegistries.ITEMS).register(new ResourceLocation("taintedmagic", name), item);
        return item;
    }

    private TMItems() {
    }
}
