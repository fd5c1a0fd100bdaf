// Stand-in for Forge 1.20.1's ForgeRegistries: only the registries Thaumic Concilium calls.
package net.minecraftforge.registries;

import net.minecraft.world.item.Item;

public final class ForgeRegistries {
    public static final IForgeRegistry<Item> ITEMS = new ForgeRegistry<>();

    private ForgeRegistries() {
    }
}
