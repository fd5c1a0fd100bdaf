// Stand-in for Minecraft 1.20.1's Direction: only the members Thaumic Concilium calls.
package net.minecraft.core;

/**
 * The enum has no toString override, so messages show upper-case names such as NORTH; Minecraft's
 * Direction prints its lower-case name.
 */
public enum Direction {
    DOWN(1, -1, Axis.Y, AxisDirection.NEGATIVE, 0, -1, 0),
    UP(0, -1, Axis.Y, AxisDirection.POSITIVE, 0, 1, 0),
    NORTH(3, 2, Axis.Z, AxisDirection.NEGATIVE, 0, 0, -1),
    SOUTH(2, 0, Axis.Z, AxisDirection.POSITIVE, 0, 0, 1),
    WEST(5, 1, Axis.X, AxisDirection.NEGATIVE, -1, 0, 0),
    EAST(4, 3, Axis.X, AxisDirection.POSITIVE, 1, 0, 0);

    private final int oppositeIndex;
    private final int data2d;
    private final Axis axis;
    private final AxisDirection axisDirection;
    private final Vec3i normal;

    Direction(int oppositeIndex, int data2d, Axis axis, AxisDirection axisDirection, int x, int y, int z) {
        this.oppositeIndex = oppositeIndex;
        this.data2d = data2d;
        this.axis = axis;
        this.axisDirection = axisDirection;
        this.normal = new Vec3i(x, y, z);
    }

    public static Direction m_122376_(int index) { // from3DDataValue
        return values()[Math.abs(index % 6)];
    }

    public Direction m_122424_() { // getOpposite
        return values()[oppositeIndex];
    }

    public Direction m_122427_() { // getClockWise
        return switch (this) {
            case NORTH -> EAST;
            case EAST -> SOUTH;
            case SOUTH -> WEST;
            case WEST -> NORTH;
            default -> throw new IllegalStateException("Unable to get Y-rotated facing of " + this);
        };
    }

    public int m_122435_() { // get2DDataValue
        return data2d;
    }

    public Axis m_122434_() { // getAxis
        return axis;
    }

    public AxisDirection m_122421_() { // getAxisDirection
        return axisDirection;
    }

    public Vec3i m_122436_() { // getNormal
        return normal;
    }

    public int m_122429_() { // getStepX
        return normal.m_123341_();
    }

    public int m_122430_() { // getStepY
        return normal.m_123342_();
    }

    public int m_122431_() { // getStepZ
        return normal.m_123343_();
    }

    public enum Axis {
        X, Y, Z
    }

    public enum AxisDirection {
        POSITIVE, NEGATIVE
    }
}
