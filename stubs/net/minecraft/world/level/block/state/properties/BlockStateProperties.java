// Stand-in for Minecraft 1.20.1's BlockStateProperties: only the members Thaumic Concilium calls.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

public final class BlockStateProperties {
    public static final EnumProperty<Direction.Axis> f_61364_ = EnumProperty.m_61598_("axis", Direction.Axis.class,
            Direction.Axis.X, Direction.Axis.Z); // HORIZONTAL_AXIS
    public static final EnumProperty<Direction.Axis> f_61365_ = EnumProperty.m_61587_("axis", Direction.Axis.class); // AXIS
    public static final BooleanProperty f_61448_ = BooleanProperty.m_61465_("powered"); // POWERED
    /**
     * Values follow Direction.values() order, unlike the game's north-first order.
     */
    public static final DirectionProperty f_61372_ = DirectionProperty.m_61549_("facing", Direction.values()); // FACING
    public static final DirectionProperty f_61374_ = DirectionProperty.m_61549_("facing",
            Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST); // HORIZONTAL_FACING

    private BlockStateProperties() {
    }
}
