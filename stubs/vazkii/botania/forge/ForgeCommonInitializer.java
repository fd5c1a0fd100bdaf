// Stand-in for Botania 1.20.1's Forge mod class: registers the sixteen mystical flowers (botania:<colour>_mystical_flower) and the mana tablet.
package vazkii.botania.forge;

import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

import vazkii.botania.common.block.BotaniaFlowerBlock;
import vazkii.botania.common.item.ManaTabletItem;

@Mod("botania")
public final class ForgeCommonInitializer {
    public ForgeCommonInitializer() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        DeferredRegister<Block> blocks = DeferredRegister.create(ForgeRegistries.BLOCKS, "botania");
        // Registers only the sixteen mystical flowers, one per DyeColor, whereas Botania itself
        // registers many more blocks in this initializer.
        for (DyeColor color : DyeColor.values()) blocks.register(color.m_41065_() + "_mystical_flower", BotaniaFlowerBlock::new);
        blocks.register(bus);
        DeferredRegister<Item> items = DeferredRegister.create(ForgeRegistries.ITEMS, "botania");
        items.register("mana_tablet", () -> new ManaTabletItem(new Item.Properties().m_41487_(1)));
        items.register(bus);
    }
}
