// Stand-in for Minecraft 1.20.1's Items: the vanilla items Thaumic Concilium calls, with the bucket and beef that a remainder and a recipe name
// and the block items of the vanilla blocks it places and digs, registered under their ids.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

public final class Items {
    public static final Item f_41852_ = vanilla("air", new Item(new Item.Properties()));
    public static final Item f_42405_ = vanilla("wheat", new Item(new Item.Properties()));
    public static final Item f_42411_ = vanilla("bow", new BowItem(new Item.Properties().m_41503_(384)));
    public static final Item f_42452_ = vanilla("snowball", new Item(new Item.Properties().m_41487_(16)));
    public static final Item f_42446_ = vanilla("bucket", new Item(new Item.Properties().m_41487_(16)));
    public static final Item f_42455_ = vanilla("milk_bucket", new Item(new Item.Properties().m_41495_(f_42446_).m_41487_(1)));
    public static final Item f_42516_ = vanilla("paper", new Item(new Item.Properties()));
    public static final Item f_42518_ = vanilla("slime_ball", new Item(new Item.Properties()));
    public static final Item f_42521_ = vanilla("egg", new Item(new Item.Properties().m_41487_(16)));
    public static final Item f_42532_ = vanilla("ink_sac", new Item(new Item.Properties()));
    public static final Item f_42579_ = vanilla("beef", new Item(new Item.Properties()));
    public static final Item f_42580_ = vanilla("cooked_beef", new Item(new Item.Properties()));
    public static final Item f_42586_ = vanilla("ghast_tear", new Item(new Item.Properties()));
    public static final Item f_42593_ = vanilla("blaze_powder", new Item(new Item.Properties()));
    public static final Item f_42655_ = vanilla("lead", new Item(new Item.Properties()));
    public static final Item f_42656_ = vanilla("name_tag", new Item(new Item.Properties()));

    static { // the block items of the vanilla blocks that a job places and the primal crusher digs, and the cobblestone that stone drops
        for (Block block : List.of(Blocks.f_50069_, Blocks.f_50493_, Blocks.f_49994_, Blocks.f_50274_))
            vanilla(ForgeRegistries.BLOCKS.getKey(block).m_135815_(), new BlockItem(block, new Item.Properties()));
        vanilla("cobblestone", new Item(new Item.Properties()));
    }

    private static Item vanilla(String id, Item item) {
        ((ForgeRegistry<Item>) ForgeRegistries.ITEMS).register(new ResourceLocation("minecraft", id), item);
        return item;
    }

    private Items() {
    }
}
