// Stand-in for Minecraft 1.20.1's Shapes: only the members Thaumic Concilium calls.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.phys.AABB;

public final class Shapes {
    private static final VoxelShape EMPTY = new VoxelShape(List.of());
    private static final VoxelShape BLOCK = new VoxelShape(List.of(new AABB(0, 0, 0, 1, 1, 1)));

    private Shapes() {
    }

    public static VoxelShape m_83040_() { // empty
        return EMPTY;
    }

    public static VoxelShape m_83144_() { // block
        return BLOCK;
    }

    public static VoxelShape m_83048_(double x1, double y1, double z1, double x2, double y2, double z2) { // box
        // A box with any min above its max gives the empty shape here, where Minecraft throws
        // IllegalArgumentException.
        return x1 < x2 && y1 < y2 && z1 < z2 ? new VoxelShape(List.of(new AABB(x1, y1, z1, x2, y2, z2))) : EMPTY;
    }

    public static VoxelShape m_83124_(VoxelShape first, VoxelShape... others) { // or
        List<AABB> boxes = new ArrayList<>(first.m_83299_());
        for (VoxelShape shape : others) boxes.addAll(shape.m_83299_());
        return new VoxelShape(boxes);
    }
}
