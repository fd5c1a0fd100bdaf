// Stand-in for Minecraft 1.20.1's Items: only the vanilla items Thaumic Concilium calls, registered under their ids.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

public final class Items {
    public static final Item f_42518_ = vanilla("slime_ball");
    public static final Item f_42656_ = vanilla("name_tag");

    private static Item vanilla(String id) {
        Item item = new Item();
        ((ForgeRegistry<Item>) ForgeRegistries.ITEMS).register(new ResourceLocation("minecraft", id), item);
        return item;
    }

    private Items() {
    }
}
