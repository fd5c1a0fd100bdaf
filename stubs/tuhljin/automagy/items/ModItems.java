// Stand-in for Automagy's mod class and items: only the crystal eye, whose id and NBT (Target/Dimension, or legacy lookX/lookY/lookZ/lookDim)
// Thaumic Concilium's Astral Monitor reads. Registered under automagy:crystal_eye as the host loads the mod.
package tuhljin.automagy.items;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

@Mod("automagy")
public final class ModItems {
    public static final Item crystalEye = new Item(new Item.Properties().m_41487_(1));

    static {
        ((ForgeRegistry<Item>) ForgeRegistries.ITEMS).register(new ResourceLocation("automagy", "crystal_eye"), crystalEye);
    }

    public ModItems() {
    }
}
