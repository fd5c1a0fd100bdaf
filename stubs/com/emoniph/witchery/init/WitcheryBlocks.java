// Stand-in for Witchery (DoomCat 1.20.1 port)'s WitcheryBlocks: the blocks Thaumic Concilium uses.
package com.emoniph.witchery.init;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import com.emoniph.witchery.Witchery;

public final class WitcheryBlocks {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, Witchery.MODID);
    public static final RegistryObject<Block> STOCKADE_OAK = BLOCKS.register("stockade_oak",
            () -> new Block(BlockBehaviour.Properties.m_284310_()));

    private WitcheryBlocks() {
    }
}
