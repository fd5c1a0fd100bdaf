// Stand-in for tc4revival's TCEldritch: only the members Thaumic Concilium calls.
package tc4revival.content;

import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/** Thaumcraft's eldritch blocks and the Crimson Cult's gear, registered under "thaumcraft". */
public final class TCEldritch {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "thaumcraft");
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "thaumcraft");

    public static final RegistryObject<Block> ROCK = BLOCKS.register("eldritch_rock",
            () -> new Block(BlockBehaviour.Properties.m_284310_().m_60913_(-1.0F, 3600000.0F)));
    public static final RegistryObject<Block> STONE = BLOCKS.register("eldritch_stone",
            () -> new Block(BlockBehaviour.Properties.m_284310_().m_60913_(10.0F, 1000.0F)));
    public static final RegistryObject<Item> CRIMSON_BANNER = ITEMS.register("banner_crimson_cult",
            () -> new Item(new Item.Properties().m_41487_(16)));

    private static final Map<CultistEquipment.Armor, RegistryObject<Item>> ARMOR = new EnumMap<>(CultistEquipment.Armor.class);

    static {
        for (CultistEquipment.Armor piece : CultistEquipment.Armor.values())
            ARMOR.put(piece, ITEMS.register("crimson_" + piece.name().toLowerCase(Locale.ROOT),
                    () -> new ArmorItem(SpecialArmorMaterial.INSTANCE, piece.type, new Item.Properties())));
    }

    private TCEldritch() {
    }

    public static Item armor(CultistEquipment.Armor piece) {
        return ARMOR.get(piece).get();
    }
}
