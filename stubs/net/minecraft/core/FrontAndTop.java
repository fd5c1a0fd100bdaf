// Stand-in for Minecraft 1.20.1's FrontAndTop: only the members Thaumic Concilium calls.
package net.minecraft.core;

public enum FrontAndTop {
    DOWN_EAST(Direction.DOWN, Direction.EAST),
    DOWN_NORTH(Direction.DOWN, Direction.NORTH),
    DOWN_SOUTH(Direction.DOWN, Direction.SOUTH),
    DOWN_WEST(Direction.DOWN, Direction.WEST),
    UP_EAST(Direction.UP, Direction.EAST),
    UP_NORTH(Direction.UP, Direction.NORTH),
    UP_SOUTH(Direction.UP, Direction.SOUTH),
    UP_WEST(Direction.UP, Direction.WEST),
    WEST_UP(Direction.WEST, Direction.UP),
    EAST_UP(Direction.EAST, Direction.UP),
    NORTH_UP(Direction.NORTH, Direction.UP),
    SOUTH_UP(Direction.SOUTH, Direction.UP);

    private final Direction front;
    private final Direction top;

    FrontAndTop(Direction front, Direction top) {
        this.front = front;
        this.top = top;
    }

    /**
     * Throws for a pair that no constant has, such as UP/DOWN; Minecraft looks the pair up in a
     * map and returns null.
     */
    public static FrontAndTop m_122622_(Direction front, Direction top) { // fromFrontAndTop
        for (FrontAndTop value : values()) if (value.front == front && value.top == top) return value;
        throw new IllegalArgumentException(front + "/" + top);
    }

    public Direction m_122625_() { // front
        return front;
    }

    public Direction m_122629_() { // top
        return top;
    }
}
