// Stand-in for Minecraft 1.20.1's FireBlock: the fire block, as a block to put out.
package net.minecraft.world.level.block;

public class FireBlock extends BaseFireBlock {
    public FireBlock(Properties properties) {
        super(properties);
    }
}
