// Stand-in for Thaumic Dyes (modern port)'s mod class: registers the armour sets Thaumic Concilium asks for, thaumicdyes:<set>_<piece>.
package dyesmodern;

import net.minecraft.world.item.Item;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

@Mod("thaumicdyes")
public final class ThaumicDyes {
    public ThaumicDyes() {
        DeferredRegister<Item> items = DeferredRegister.create(ForgeRegistries.ITEMS, "thaumicdyes");
        for (String set : new String[] {"paladin", "archer", "ranger"})
            for (String piece : new String[] {"helmet", "chestplate", "leggings", "boots"})
                items.register(set + "_" + piece, () -> new Item(new Item.Properties().m_41487_(1)));
        items.register(FMLJavaModLoadingContext.get().getModEventBus());
    }
}
