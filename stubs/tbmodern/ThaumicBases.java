// Stand-in for Thaumic Bases (modern port)'s mod class: its tobacco leaves and one tobacco (items register as the class loads), and its config.
package tbmodern;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.Item;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import tbmodern.api.Tobacco;

@Mod("thaumicbases")
public final class ThaumicBases {
    public static final Item TOBACCO_LEAVES = register("tobacco_leaves", new Item(new Item.Properties()));
    public static final Item TOBACCO_FIGHTING = register("tobacco_fighting", new Tobacco.Leaf(MobEffects.f_19600_));

    public ThaumicBases() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Configuration.SPEC);
    }

    private static Item register(String name, Item item) {
        ((ForgeRegistry<Item>) ForgeRegistries.ITEMS).register(new ResourceLocation("thaumicbases", name), item);
        return item;
    }
}
