/*
 * Thrown clear-water item that, on impact on the server, puts out burning entities within five
 * blocks, damages blazes and magma cubes, and removes fire blocks in a 7x7 area two blocks high
 * around the impact point. Fire removal checks the thrower's build and break permissions when a
 * player threw it and the mob-griefing rule otherwise, then the projectile shows an impact effect
 * and is discarded.
 */
package dorvefen;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Blaze;
import net.minecraft.world.entity.monster.MagmaCube;
import net.minecraft.world.entity.projectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseFireBlock;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.network.NetworkHooks;

public final class ClearWaterProjectile extends ThrowableItemProjectile {
    public ClearWaterProjectile(EntityType<? extends ClearWaterProjectile> type, Level level) {
        super(type, level);
    }

    @Override
    protected Item m_7881_() {
        return ConciliumItems.CLEAR_WATER.get();
    }

    @Override
    protected float m_7139_() {
        // Gravity of 0.05 gives a normal thrown-item arc.
        return 0.05F;
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // The custom spawn packet lets the client create this entity type.
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        if (this.m_9236_().f_46443_) {
            return;
        }
        // The box is the projectile's own box grown by five blocks each way, with the projectile
        // left out.
        for (Entity entity : this.m_9236_().m_45933_(this, this.m_20191_().m_82400_(5.0D))) {
            entity.m_20095_();
            if (entity instanceof Blaze || entity instanceof MagmaCube) {
                // Blazes and magma cubes take 10 damage, credited to the thrower when there is
                // one.
                entity.m_6469_(this.m_269291_().m_269390_(this, this.m_19749_()), 10.0F);
            }
        }
        // Block positions are taken from the block containing the exact hit point.
        BlockPos impact = BlockPos.m_274446_(result.m_82450_());
        for (int x = -3; x <= 3; x++) {
            for (int z = -3; z <= 3; z++) {
                // Only the impact layer and the one above are cleared, 98 positions in all.
                for (int y = 0; y <= 1; y++) {
                    BlockPos pos = impact.m_7918_(x, y, z);
                    // A player thrower must be allowed to modify the spot, to use the item there,
                    // and must not have the break event cancelled; for any other thrower the
                    // griefing check uses the owner, or the projectile itself when the owner is
                    // null.
                    if (this.m_9236_().m_46805_(pos) && this.m_9236_().m_8055_(pos).m_60734_() instanceof BaseFireBlock
                            && (this.m_19749_() instanceof ServerPlayer player
                            ? this.m_9236_().m_7966_(player, pos)
                            && player.m_36204_(pos, Direction.UP, this.m_7846_())
                            && ForgeHooks.onBlockBreakEvent(this.m_9236_(), player.f_8941_.m_9290_(), player, pos) != -1
                            : ForgeEventFactory.getMobGriefingEvent(this.m_9236_(), this.m_19749_() == null ? this : this.m_19749_()))) {
                        this.m_9236_().m_7471_(pos, false);
                    }
                }
            }
        }
        // Broadcasts level event 2002 at the impact block with the given colour value.
        this.m_9236_().m_46796_(2002, impact, 3694022);
        this.m_146870_();
    }
}
