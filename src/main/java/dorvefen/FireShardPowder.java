/*
 * A shard powder entity whose powder type is set to FIRE when it is constructed.
 */
package dorvefen;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public final class FireShardPowder extends ShardPowder {
    public FireShardPowder(EntityType<? extends FireShardPowder> type, Level level) {
        super(type, level);
        powderType(PowderType.FIRE);
    }
}
