/*
 * Holds four single-item slots and runs a timed three-stage cycle that starts when a player sleeps
 * in the bed directly below. On the server, every fifth tick `sleeper` looks for a player asleep
 * in the bed head under this block. When the sleeper's UUID changes to a non-null value, `project`
 * moves from idle to phase 1 with a 20-tick timer. When phase 1 runs out, `apply` checks the
 * crystal stacked above, drains 32 sensus and inscribes one tag per slot onto the sleeper. Phases
 * 2 and 3 then each last another 20 ticks before the cycle goes idle. Only phase and timer are
 * synced to clients, for the renderer's animation.
 */
package dorvefen;

import java.util.ArrayList;
import java.util.Objects;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import tc4revival.content.TCSounds;

/** Four-slot inventory tile that runs the lithographer ritual on the server. */
public final class LithographerBlockEntity extends BlockEntity implements Container {
    /**
     * Always four slots, one per monitor position; an empty slot holds the empty stack, never
     * null.
     */
    private final NonNullList<ItemStack> items = NonNullList.m_122780_(4, ItemStack.f_41583_);
    /**
     * 0 is idle and 1 to 3 are the running stages; loading and syncing clamp it to 0..3.
     */
    private int phase;
    /**
     * Ticks left in the current phase, from 20 down to 0.
     */
    private int timer;
    /**
     * Used only to detect a change of sleeper, so a player who stays asleep starts one cycle, not
     * one per poll; it is saved so a reload does not retrigger for the same player.
     */
    private UUID lastSleeper;

    public LithographerBlockEntity(BlockPos pos, BlockState state) {
        super(ConciliumBlocks.LITHOGRAPHER_TILE.get(), pos, state);
    }

    public int phase() {
        return phase;
    }

    public int timer() {
        return timer;
    }

    /**
     * Starts a cycle only on the server and only from idle, so cycles never overlap.
     */
    public void project() {
        if (f_58857_ != null && !f_58857_.f_46443_ && phase == 0) {
            phase = 1;
            timer = 20;
            changed();
        }
    }

    /**
     * Runs on both sides: the timer counts down everywhere so the client's copy keeps moving
     * between syncs, while phase changes happen only on the server.
     */
    public static void tick(Level level, BlockPos ignored, BlockState blockState, LithographerBlockEntity tile) {
        if (tile.timer > 0) {
            tile.timer--;
            if (!level.f_46443_) {
                tile.m_6596_();
            }
        }
        if (level.f_46443_) {
            return;
        }
        // Polls on game times divisible by 5, such as 100, 105 and 110.
        if (level.m_46467_() % 5L == 0L) {
            ServerPlayer sleeping = tile.sleeper();
            UUID id = sleeping == null ? null : sleeping.m_20148_();
            // When the sleeper leaves, the stored id becomes null without starting anything, so
            // the same player sleeping again later does start a new cycle.
            if (!Objects.equals(id, tile.lastSleeper)) {
                tile.lastSleeper = id;
                tile.m_6596_();
                if (id != null) {
                    tile.project();
                }
            }
        }
        // A full cycle is 60 ticks: 20 in phase 1, then `apply`, then 20 in phase 2, then 20 in
        // phase 3, then idle.
        if (tile.phase != 0 && tile.timer == 0) {
            if (tile.phase == 1) {
                tile.apply();
                tile.phase = 2;
                tile.timer = 20;
            } else if (tile.phase == 2) {
                tile.phase = 3;
                tile.timer = 20;
            } else {
                tile.phase = 0;
            }
            tile.changed();
        }
    }

    /**
     * Requires the block below to be the head half of a bed, then returns the first player in the
     * level who is sleeping with that bed as their sleeping position; returns null on the client
     * or when no one matches.
     */
    private ServerPlayer sleeper() {
        if (!(f_58857_ instanceof ServerLevel server)) {
            return null;
        }
        BlockPos bed = f_58858_.m_7495_();
        BlockState state = f_58857_.m_8055_(bed);
        if (!(state.m_60734_() instanceof BedBlock) || state.m_61143_(BedBlock.f_49440_) != BedPart.HEAD) {
            return null;
        }
        for (ServerPlayer player : server.m_6907_()) {
            if (player.m_5803_() && player.m_21257_().filter(bed::equals).isPresent()) {
                return player;
            }
        }
        return null;
    }

    /**
     * Looks the sleeper up again because the player may have woken during phase 1. Needs a vis
     * condenser directly above and, two above in a loaded chunk, a destabilized crystal holding at
     * least 32 sensus. Any failed check returns before anything is drained.
     */
    private void apply() {
        ServerPlayer player = sleeper();
        if (player == null
                || !f_58857_.m_46805_(f_58858_.m_6630_(2))
                || !(f_58857_.m_7702_(f_58858_.m_7494_()) instanceof VisCondenserBlockEntity)
                || !(f_58857_.m_7702_(f_58858_.m_6630_(2)) instanceof DestabilizedCrystalBlockEntity crystal)
                || !(crystal.aspectKey().equals("sensus") && crystal.amount() >= 32)) {
            return;
        }
        // Builds one tag per slot in slot order, with an empty tag for any slot without a monitor,
        // so each position stays matched to its slot.
        ArrayList<CompoundTag> sources = new ArrayList<>();
        for (ItemStack stack : items) {
            sources.add(stack.m_41720_() instanceof AstralMonitor
                    ? MonitorSource.from(AstralMonitor.stored(stack))
                    : new CompoundTag());
        }
        // Sources are gathered before the drain, and nothing is inscribed unless the full 32 comes
        // out.
        if (crystal.drain("sensus", 32) != 32) {
            return;
        }
        Lithography.inscribeSources(player, sources);
        f_58857_.m_5594_(null, f_58858_, TCSounds.ZAP.get(), SoundSource.BLOCKS, 1F, 1F);
        ConciliumArcNetwork.emit(f_58857_, Vec3.m_82512_(f_58858_), Vec3.m_82512_(f_58858_.m_7495_()), 55807, 0.01F);
    }

    /**
     * Marks the tile for saving and, on the server, sends a block update so clients receive the
     * new phase and timer.
     */
    private void changed() {
        m_6596_();
        if (f_58857_ != null && !f_58857_.f_46443_) {
            f_58857_.m_7260_(f_58858_, m_58900_(), m_58900_(), 3);
        }
    }

    @Override
    public int m_6643_() {
        return 4;
    }

    @Override
    public boolean m_7983_() {
        // Counts as empty only when all four slots are empty.
        return items.stream().allMatch(ItemStack::m_41619_);
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return items.get(slot);
    }

    @Override
    public ItemStack m_7407_(int slot, int count) {
        // Notifies only when something was actually removed.
        ItemStack result = ContainerHelper.m_18969_(items, slot, count);
        if (!result.m_41619_()) {
            changed();
        }
        return result;
    }

    @Override
    public ItemStack m_8016_(int slot) {
        return ContainerHelper.m_18966_(items, slot);
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        items.set(slot, stack);
        changed();
    }

    @Override
    public int m_6893_() {
        // Each slot holds one item at most.
        return 1;
    }

    @Override
    public boolean m_7013_(int slot, ItemStack stack) {
        // Accepts only astral monitors whose stored data `AstralMonitor.accepts`.
        return stack.m_41720_() instanceof AstralMonitor && AstralMonitor.accepts(AstralMonitor.stored(stack));
    }

    @Override
    public boolean m_6542_(Player player) {
        // Usable only while the tile is still the one at its position and the player is within 8
        // blocks of the block centre (64 is the squared distance).
        return !m_58901_()
                && f_58857_ != null
                && f_58857_.m_7702_(f_58858_) == this
                && player.m_20238_(Vec3.m_82512_(f_58858_)) <= 64D;
    }

    @Override
    public void m_6211_() {
        items.clear();
        changed();
    }

    @Override
    protected void m_183515_(CompoundTag tag) {
        super.m_183515_(tag);
        // `lastSleeper` is written only when set, so a missing key means no sleeper.
        ContainerHelper.m_18973_(tag, items);
        tag.m_128405_("phase", phase);
        tag.m_128405_("timer", timer);
        if (lastSleeper != null) {
            tag.m_128362_("lastSleeper", lastSleeper);
        }
    }

    @Override
    public void m_142466_(CompoundTag tag) {
        super.m_142466_(tag);
        items.clear();
        ContainerHelper.m_18980_(tag, items);
        // Clamping keeps a bad tag in range; for example, a stored phase of 7 loads as 3 and a
        // timer of -4 loads as 0.
        phase = Math.max(0, Math.min(3, tag.m_128451_("phase")));
        timer = Math.max(0, Math.min(20, tag.m_128451_("timer")));
        lastSleeper = tag.m_128403_("lastSleeper") ? tag.m_128342_("lastSleeper") : null;
    }

    @Override
    public CompoundTag m_5995_() {
        // The client only receives phase and timer; items and the sleeper id stay on the server.
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("phase", phase);
        tag.m_128405_("timer", timer);
        return tag;
    }

    @Override
    public void handleUpdateTag(CompoundTag tag) {
        phase = Math.max(0, Math.min(3, tag.m_128451_("phase")));
        timer = Math.max(0, Math.min(20, tag.m_128451_("timer")));
    }

    @Override
    public ClientboundBlockEntityDataPacket m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }

    @Override
    public void onDataPacket(Connection connection, ClientboundBlockEntityDataPacket packet) {
        // A packet without a tag leaves the client state as it is.
        if (packet.m_131708_() != null) {
            handleUpdateTag(packet.m_131708_());
        }
    }

    @Override
    public AABB getRenderBoundingBox() {
        // The unit box is widened by 1 horizontally and 2 vertically, giving 3×5×3 blocks, so the
        // raised sectors stay visible.
        return new AABB(f_58858_).m_82377_(1D, 2D, 1D);
    }
}
