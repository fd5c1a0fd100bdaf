// Stand-in for Minecraft 1.20.1's BuiltInRegistries: only the registries Thaumic Concilium calls.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

public final class BuiltInRegistries {
    /** BLOCK: the game's block registry, which Forge's ForgeRegistries.BLOCKS fills and wraps. */
    public static final Registry<Block> f_256975_ = new Registry<>() {
        @Override
        public ResourceLocation m_7981_(Block value) {
            return ForgeRegistries.BLOCKS.getKey(value);
        }

        @Override
        public Block m_7745_(ResourceLocation id) {
            return ForgeRegistries.BLOCKS.getValue(id);
        }
    };

    private BuiltInRegistries() {
    }
}
