// Stand-in for Minecraft 1.20.1's CollisionContext: only the members Thaumic Concilium calls.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
    CollisionContext EMPTY = new CollisionContext() {
    };

    static CollisionContext m_82749_() { // empty
        return EMPTY;
    }
}
