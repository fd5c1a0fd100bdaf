// Stand-in for tc4revival's NodeJarBlockEntity: only the members Thaumic Concilium calls.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** A node captured in a jar. */
public class NodeJarBlockEntity extends AuraNodeBlockEntity {
    public NodeJarBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }
}
