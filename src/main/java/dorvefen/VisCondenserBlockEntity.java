/*
 * Holds one cooldown counter and does the work when the block reports a neighbour change. activate
 * reads the destabilized crystal directly above. A redstone signal on a horizontal side fires a
 * beam from the crystal that drains its aspect and hurts living entities, while a signal from
 * below sends the crystal to a nearby CondenserReceiver. A shot sets the cooldown to 40, which
 * blocks further activation; tick counts it down and changed pushes the new value to clients for
 * the block's particles.
 */
package dorvefen;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.TCAspects;
import tc4revival.aspect.entity.EntityAspects;
import tc4revival.content.StoredAspectItem;
import tc4revival.content.TCItems;
import tc4revival.content.TCSounds;

public final class VisCondenserBlockEntity extends BlockEntity {
    /**
     * Ticks left before activate accepts another trigger: 0 means ready, set to 40 after a shot,
     * clamped to 0..40 on load.
     */
    private int cooldown;

    public VisCondenserBlockEntity(BlockPos pos, BlockState state) {
        super(ConciliumBlocks.CONDENSER_TILE.get(), pos, state);
    }

    public int cooldown() { return this.cooldown; }

    public static void tick(Level level, BlockPos pos, BlockState state, VisCondenserBlockEntity tile) {
        // Counts down on both sides, but only the server marks the entity dirty, and it sends a
        // block update just as the count reaches 0 so clients see the cooldown end.
        if (tile.cooldown > 0) {
            tile.cooldown--;
            if (!level.f_46443_) {
                tile.m_6596_();
                if (tile.cooldown == 0) tile.changed();
            }
        }
        // On the server, when the random draw bounded by 20 gives 0, a very quiet sound plays at
        // the crystal position above, and only if a crystal is there.
        if (!level.f_46443_
                && level.f_46441_.m_188503_(20) == 0
                && level.m_7702_(pos.m_7494_()) instanceof DestabilizedCrystalBlockEntity) {
            level.m_5594_(null, pos.m_7494_(), TCSounds.JACOBS.get(), SoundSource.BLOCKS, 0.01F, 1F);
        }
    }

    public void activate() {
        // Nothing happens without a level, on a client, or during cooldown.
        if (this.f_58857_ == null || this.f_58857_.f_46443_ || this.cooldown > 0) return;
        if (!(this.f_58857_.m_7702_(this.f_58858_.m_7494_()) instanceof DestabilizedCrystalBlockEntity crystal)) return;
        if (crystal.amount() <= 0) return;
        // Sides are checked in the fixed order east, west, south, north; the first with a positive
        // signal fires and the loop stops, so at most one beam per activation, and the signal
        // capped at 15 becomes its length in blocks.
        for (Direction input : new Direction[]{Direction.EAST, Direction.WEST, Direction.SOUTH, Direction.NORTH}) {
            BlockPos neighbor = this.f_58858_.m_121945_(input);
            // Unloaded neighbours are skipped, not read.
            if (!this.f_58857_.m_46805_(neighbor)) continue;
            int power = this.f_58857_.m_277185_(neighbor, input);
            if (power > 0) { shoot(crystal, input.m_122424_(), Math.min(15, power)); break; }
        }
        // The amount is read again here because a shot just above may have drained the crystal.
        if (crystal.amount() > 0 && this.f_58857_.m_277185_(this.f_58858_.m_7495_(), Direction.DOWN) > 0) sendEssentia(crystal);
    }

    private void shoot(DestabilizedCrystalBlockEntity crystal, Direction direction, int power) {
        Vec3 start = Vec3.m_82512_(crystal.m_58899_());
        // End is the crystal centre moved power blocks along the direction, e.g. power 5 gives a
        // point 5 blocks away.
        Vec3 end = start.m_82549_(Vec3.m_82528_(direction.m_122436_()).m_82490_(power));
        // The beam stops before the first unloaded block along its path
        for (int i = 1; i <= power; i++) {
            if (!this.f_58857_.m_46805_(crystal.m_58899_().m_5484_(direction, i))) {
                // If the block at step i is unloaded the end is pulled back to i - 1 blocks, so i
                // = 1 leaves end equal to start.
                end = start.m_82549_(Vec3.m_82528_(direction.m_122436_()).m_82490_(i - 1));
                break;
            }
        }
        // End lies a whole number of blocks from start, so this only returns when the beam was cut
        // to zero length; nothing has been drained yet.
        if (start.m_82557_(end) < 0.26) return;
        // The ray starts just past the crystal block's face, 0.50001 from its centre, so the
        // crystal's own block is not hit; the first colliding block or any fluid cuts the end back
        // to the hit point.
        BlockHitResult hit = this.f_58857_.m_45547_(new ClipContext(
                start.m_82549_(Vec3.m_82528_(direction.m_122436_()).m_82490_(0.50001)), end, ClipContext.Block.COLLIDER,
                ClipContext.Fluid.ANY, null));
        if (hit.m_6662_() != HitResult.Type.MISS) end = hit.m_82450_();
        // Drains at most 16 of the crystal's own aspect; spent is what actually left it.
        int spent = crystal.drain(crystal.aspectKey(), Math.min(16, crystal.amount()));
        if (spent <= 0) return;
        // Longer beams hit weaker: spent 16 with power 5 gives 12, spent 4 with power 15 gives
        // -10, clamped to 0.
        int damage = Mth.m_14045_(spent + 1 - power, 0, 16);
        // Targets are living entities in the box from start to end, grown by 0.6, 0.3 and 0.6.
        for (LivingEntity target : this.f_58857_.m_45976_(LivingEntity.class, new AABB(start, end).m_82377_(0.6, 0.3, 0.6))) {
            if (!target.m_6084_()) continue;
            // A second ray from the beam start to the centre of the target's box, ignoring fluids;
            // any block in the way shields that target.
            BlockHitResult sight = this.f_58857_.m_45547_(new ClipContext(
                    start.m_82549_(Vec3.m_82528_(direction.m_122436_()).m_82490_(0.50001)),
                    target.m_20191_().m_82399_(), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, target));
            if (sight.m_6662_() != HitResult.Type.MISS) continue;
            boolean hurt = target.m_6469_(this.f_58857_.m_269111_().m_269425_(), damage);
            if (hurt && target.m_21223_() <= 0) {
                // Killed targets drop an essence holding one of their aspects
                EntityAspects.resolve(target).ifPresent(result -> {
                    List<Aspect> aspects = result.aspects().aspects();
                    if (aspects.isEmpty()) return;
                    ItemStack essence = new ItemStack(TCItems.WISP_ESSENCE.get());
                    AspectAmounts amount = new AspectAmounts();
                    // One of the entity's aspects is picked at random and 2 of it stored in the
                    // essence; an entity with no aspects drops nothing.
                    amount.add(aspects.get(this.f_58857_.f_46441_.m_188503_(aspects.size())), 2);
                    ((StoredAspectItem) essence.m_41720_()).setStoredAspects(essence, amount);
                    target.m_5552_(essence, 0.2F);
                });
            }
        }
        // The arc and cooldown happen whenever something was drained, even if no entity was hit.
        flash(start, end, crystal.aspectKey());
        this.cooldown = 40;
        changed();
    }

    private void sendEssentia(DestabilizedCrystalBlockEntity crystal) {
        // Scans the 17×17×17 cube around the crystal; the first loaded receiver that accepts it
        // gets an arc to one block above its centre and the scan ends, so at most one receiver per
        // activation.
        for (BlockPos pos : BlockPos.m_121940_(crystal.m_58899_().m_7918_(-8, -8, -8), crystal.m_58899_().m_7918_(8, 8, 8))) {
            if (!this.f_58857_.m_46805_(pos)
                    || !(this.f_58857_.m_7702_(pos) instanceof CondenserReceiver receiver)
                    || !receiver.receiveCrystal(crystal)) continue;
            flash(Vec3.m_82512_(crystal.m_58899_()), Vec3.m_82512_(pos).m_82520_(0, 1, 0), crystal.aspectKey());
            return;
        }
    }

    private void flash(Vec3 start, Vec3 end, String aspect) {
        // Pitch varies randomly between 0.9 and 1.0; the arc uses the aspect's colour, or white
        // when the catalog has no such key.
        this.f_58857_.m_5594_(null, this.f_58858_, TCSounds.SHOCK.get(), SoundSource.BLOCKS, 0.8F, 0.9F + this.f_58857_.f_46441_.m_188501_() * 0.1F);
        ConciliumArcNetwork.emit(this.f_58857_, start, end,
                TCAspects.catalog().find(aspect).map(Aspect::color).orElse(0xFFFFFF), 0.01F);
    }

    /**
     * Marks the entity dirty and, on the server, sends a block update with flag 3 so clients get
     * the new cooldown through getUpdatePacket and onDataPacket.
     */
    private void changed() {
        m_6596_();
        if (this.f_58857_ != null && !this.f_58857_.f_46443_) {
            this.f_58857_.m_7260_(this.f_58858_, m_58900_(), m_58900_(), 3);
        }
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        tag.m_128405_("cooldown", this.cooldown);
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        // Clamped into 0..40 so a bad tag cannot give a negative or overlong cooldown.
        this.cooldown = Math.max(0, Math.min(40, tag.m_128451_("cooldown")));
    }

    @Override
    public CompoundTag m_5995_() { return m_187482_(); }

    public ClientboundBlockEntityDataPacket getUpdatePacket() { return ClientboundBlockEntityDataPacket.m_195640_(this); }

    @Override
    public void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket packet) {
        // The packet's tag goes through the same load method as saved data, which is how the
        // client's cooldown is kept in step.
        if (packet.m_131708_() != null) m_142466_(packet.m_131708_());
    }

    @Override
    public Packet m_58483_() { return getUpdatePacket(); }
}
