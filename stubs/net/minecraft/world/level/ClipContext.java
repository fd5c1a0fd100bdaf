// Stand-in for Minecraft 1.20.1's ClipContext: only the members Thaumic Concilium calls.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class ClipContext {
    private final Vec3 from;
    private final Vec3 to;
    private final Block block;
    private final Fluid fluid;
    private final CollisionContext collisionContext;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
        this.from = from;
        this.to = to;
        this.block = block;
        this.fluid = fluid;
        // The entity argument is ignored and the empty context is always used. Minecraft builds
        // the context from the entity when one is given.
        this.collisionContext = CollisionContext.m_82749_();
    }

    public Vec3 m_45702_() { // getFrom
        return from;
    }

    public Vec3 m_45693_() { // getTo
        return to;
    }

    Fluid fluid() {
        return fluid;
    }

    VoxelShape shape(BlockState state, BlockGetter level, BlockPos pos) {
        return block == Block.COLLIDER ? state.m_60734_().m_5939_(state, level, pos, collisionContext)
                : state.m_60734_().m_5940_(state, level, pos, collisionContext);
    }

    public enum Block {
        COLLIDER, OUTLINE
    }

    public enum Fluid {
        NONE, ANY
    }
}
