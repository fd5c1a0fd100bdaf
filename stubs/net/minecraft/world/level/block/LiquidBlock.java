// Stand-in for Minecraft 1.20.1's LiquidBlock: a source block of its fluid, which entities pass through.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;

public class LiquidBlock extends Block {
    private final FluidState source;

    public LiquidBlock(Fluid fluid, Properties properties) {
        super(properties);
        this.source = new FluidState(fluid, 8);
    }

    @Override
    public FluidState m_5888_(BlockState state) {
        return source;
    }
}
