// Stand-in for Ars Magica Legacy 1.20.1's AMBlocks: only the blocks Thaumic Concilium uses.
package com.github.minecraftschurlimods.arsmagicalegacy.common.init;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import com.github.minecraftschurlimods.arsmagicalegacy.api.ArsMagicaAPI;

public final class AMBlocks {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, ArsMagicaAPI.MOD_ID);
    public static final RegistryObject<Block> MOONSTONE_ORE = BLOCKS.register("moonstone_ore", () -> new Block(BlockBehaviour.Properties.m_284310_()));

    private AMBlocks() {
    }
}
