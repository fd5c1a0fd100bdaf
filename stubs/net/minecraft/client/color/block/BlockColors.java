// Stand-in for Minecraft 1.20.1's BlockColors: only the members Thaumic Concilium calls.
package net.minecraft.client.color.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Always returns -1, as nothing can register a colour here; the game's instance tints grass,
 * leaves and water.
 */
public class BlockColors {
    private final Map<Block, BlockColor> blockColors = new HashMap<>();

    public int m_92577_(BlockState state, BlockAndTintGetter level, BlockPos pos, int tintIndex) {
        BlockColor color = blockColors.get(state.m_60734_());
        return color == null ? -1 : color.m_92566_(state, level, pos, tintIndex);
    }
}
