// Stand-in for Automagy's items: only the crystal eye, whose id and NBT (Target/Dimension, or legacy lookX/lookY/lookZ/lookDim)
// Thaumic Concilium's Astral Monitor reads. Registered under automagy:crystal_eye when first used, as the vanilla Items stand-in registers its own.
package tuhljin.automagy.items;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

public final class ModItems {
    public static final Item crystalEye = new Item(new Item.Properties().m_41487_(1));

    static {
        ((ForgeRegistry<Item>) ForgeRegistries.ITEMS).register(new ResourceLocation("automagy", "crystal_eye"), crystalEye);
    }

    private ModItems() {
    }
}
