// Stand-in for Minecraft 1.20.1's FluidState: only the members Thaumic Concilium calls.
package net.minecraft.world.level.material;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class FluidState {
    /** The state of the empty fluid, which every block of the host holds. */
    public static final FluidState EMPTY = new FluidState(new Fluid(), 0);
    private final Fluid fluid;
    private final int amount;

    public FluidState(Fluid fluid, int amount) {
        this.fluid = fluid;
        this.amount = amount;
    }

    public boolean m_76178_() { // isEmpty
        return amount == 0;
    }

    public boolean m_205070_(TagKey<Fluid> tag) { // is
        return fluid.tags.contains(tag);
    }

    public float m_76155_(BlockGetter level, BlockPos pos) { // getHeight
        return amount / 9.0F;
    }

    public BlockState m_76188_() { // createLegacyBlock
        return Blocks.f_50016_.m_49966_();
    }
}
