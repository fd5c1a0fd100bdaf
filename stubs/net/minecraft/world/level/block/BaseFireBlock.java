// Stand-in for Minecraft 1.20.1's BaseFireBlock: only the members Thaumic Concilium calls.
package net.minecraft.world.level.block;

public abstract class BaseFireBlock extends Block {
    protected BaseFireBlock(Properties properties) {
        super(properties);
    }
}
