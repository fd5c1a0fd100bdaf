/*
 * Builds, repairs and activates a flat 3x3 structure centred on one block. Right-clicking a
 * Blocks.f_50752_ block with a casting wand checks research and the eight surrounding eldritch
 * stones. It then takes ordo and terra vis and turns all nine positions into HEX blocks bound to
 * that centre. Clicking a node jar on the master tile spawns a rift and removes the jar. restore
 * turns a damaged structure's members back into raw blocks. The thread-local CHANGING flag is set
 * during placement and during restore, so a nested restore call made meanwhile returns at once.
 */
package dorvefen;

import java.util.ArrayList;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.content.CastingWandItem;
import tc4revival.content.NodeJarBlockEntity;
import tc4revival.content.TCEldritch;
import tc4revival.content.TCSounds;
import tc4revival.network.FocusEffectPacket;

import thaumcraft.api.ThaumcraftApiHelper;

/** Server-side Hex of Predictability placement, teardown and rift activation. */
@Mod.EventBusSubscriber(modid = "thaumicconcilium")
public final class PredictabilityStructure {
    /**
     * Per-thread guard that makes restore a no-op while this class is rewriting blocks itself. It
     * is cleared with remove, which brings back the initial false.
     */
    private static final ThreadLocal<Boolean> CHANGING = ThreadLocal.withInitial(() -> false);

    private PredictabilityStructure() {
    }

    /**
     * True only if every one of the nine positions in the 3x3 layer passes level.m_46805_.
     * complete and the build step call it first, so their per-position checks run only when it
     * holds.
     */
    public static boolean loaded(Level level, BlockPos center) {
        for (BlockPos pos : BlockPos.m_121940_(center.m_7918_(-1, 0, -1), center.m_7918_(1, 0, 1))) if (!level.m_46805_(pos)) return false;
        return true;
    }

    /**
     * The structure is whole only when every one of the nine positions holds a
     * PredictabilityBlockEntity bound to exactly this centre. One missing tile, or a tile bound to
     * another centre, makes the result false.
     */
    public static boolean complete(Level level, BlockPos center) {
        if (!loaded(level, center)) return false;
        for (BlockPos pos : BlockPos.m_121940_(center.m_7918_(-1, 0, -1), center.m_7918_(1, 0, 1))) {
            if (level.m_7702_(pos) instanceof PredictabilityBlockEntity tile && tile.center().equals(center)) continue;
            return false;
        }
        return true;
    }

    public static void restore(Level level, BlockPos center, BlockPos removed) {
        // A nested call made during placement or during an outer restore returns without touching
        // anything.
        if (CHANGING.get()) return;
        CHANGING.set(true);
        try {
            for (BlockPos cursor : BlockPos.m_121940_(center.m_7918_(-1, 0, -1), center.m_7918_(1, 0, 1))) {
                BlockPos pos = cursor.m_7949_();
                // Unloaded positions are skipped rather than aborting the loop, so a partly loaded
                // structure is still reverted where it can be.
                if (!level.m_46805_(pos)) continue;
                boolean member = level.m_7702_(pos) instanceof PredictabilityBlockEntity tile && tile.center().equals(center);
                // The removed position is otherwise left alone. The one exception is a removed
                // centre, which is refilled with Blocks.f_50752_ when m_46859_ holds there.
                if (pos.equals(removed)) {
                    if (pos.equals(center) && level.m_46859_(pos)) {
                        level.m_7731_(pos, Blocks.f_50752_.m_49966_(), 3);
                    }
                } else if (member) {
                    // Positions still bound to this centre revert: the centre becomes
                    // Blocks.f_50752_ and the ring becomes eldritch stone. Unbound positions are
                    // never changed.
                    level.m_7731_(pos, (pos.equals(center) ? Blocks.f_50752_ : TCEldritch.STONE.get()).m_49966_(), 3);
                }
            }
        } finally {
            // Runs even if a block change throws, so the guard cannot stay set on this thread.
            CHANGING.remove();
        }
    }

    /**
     * LOWEST priority runs this after other handlers. It acts only for a server player holding a
     * CastingWandItem whose block use is not denied.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void use(PlayerInteractEvent.RightClickBlock event) {
        if (!(event.getEntity() instanceof ServerPlayer player)
                || !(event.getLevel() instanceof ServerLevel level)
                || !(event.getItemStack().m_41720_() instanceof CastingWandItem wand)
                || event.getUseBlock() == Event.Result.DENY) return;

        BlockPos pos = event.getPos();
        ItemStack stack = event.getItemStack();
        // Both checks on the clicked position must pass before either branch runs.
        if (!level.m_7966_(player, pos) || !player.m_36204_(pos, event.getFace(), stack)) return;

        // Build branch: the clicked Blocks.f_50752_ block becomes the centre.
        if (level.m_8055_(pos).m_60713_(Blocks.f_50752_)) {
            if (!ThaumcraftApiHelper.isResearchComplete(player, "thaumicconcilium:HEXOFPREDICTABILITY")
                    || !loaded(level, pos)) return;
            ArrayList<BlockSnapshot> snapshots = new ArrayList<>();
            for (BlockPos cursor : BlockPos.m_121940_(pos.m_7918_(-1, 0, -1), pos.m_7918_(1, 0, 1))) {
                BlockPos at = cursor.m_7949_();
                // Every position must pass the m_6857_ bounds check and the same per-position
                // checks, have no block entity, and hold Blocks.f_50752_ at the centre or eldritch
                // stone elsewhere. Any failure returns before vis is taken or a block changes.
                if (!level.m_6857_().m_61937_(at) || !level.m_7966_(player, at) || !player.m_36204_(at, Direction.UP, stack)
                        || level.m_7702_(at) != null
                        || !level.m_8055_(at).m_60713_(at.equals(pos) ? Blocks.f_50752_ : TCEldritch.STONE.get())) return;
                // These snapshots of the original blocks let the whole placement be rolled back.
                snapshots.add(BlockSnapshot.create(level.m_46472_(), level, at));
            }
            // The build costs 100 ordo plus 100 terra.
            Map<Aspect, Integer> costs = Map.of(TCAspects.catalog().require("ordo"), 100, TCAspects.catalog().require("terra"), 100);
            // This call, with false as its last argument, gates the build before any block
            // changes. The call with true comes only after placement has been verified.
            if (!wand.consumeForPlayer(stack, player, costs, true, true, false)) return;
            boolean accepted = false;
            // Keeps restore inert while the nine blocks are being swapped.
            CHANGING.set(true);
            try {
                for (BlockSnapshot snapshot : snapshots) {
                    // Each position becomes HEX with flags 18 and is bound to the centre. If the
                    // set fails or no PredictabilityBlockEntity appears, the method returns and
                    // the finally block rolls everything back.
                    if (!level.m_7731_(snapshot.getPos(), ConciliumBlocks.HEX.get().m_49966_(), 18)) return;
                    if (level.m_7702_(snapshot.getPos()) instanceof PredictabilityBlockEntity tile) tile.configure(pos);
                    else return;
                }
                // A cancelled Forge multi-block place event also returns and rolls back.
                if (ForgeEventFactory.onMultiBlockPlace(player, snapshots, Direction.UP)) return;
                // complete is checked again before the second wand call, so vis is taken only for
                // a structure that came out whole.
                if (!complete(level, pos) || !wand.consumeForPlayer(stack, player, costs, true, true, true)) return;
                accepted = true;
            } finally {
                // accepted is still false after any early return or exception, so every snapshot
                // is restored. restoringBlockSnapshots is forced true meanwhile and set back to
                // its earlier value even if a restore throws.
                if (!accepted) {
                    boolean old = level.restoringBlockSnapshots;
                    level.restoringBlockSnapshots = true;
                    try {
                        for (BlockSnapshot snapshot : snapshots) snapshot.restore(true, false);
                    } finally {
                        level.restoringBlockSnapshots = old;
                    }
                }
                CHANGING.remove();
            }
            // Reached only on success, because every failure path inside the try returns. Each
            // placed position gets m_46672_ with the HEX block and a sparkle effect.
            for (BlockSnapshot snapshot : snapshots) {
                level.m_46672_(snapshot.getPos(), ConciliumBlocks.HEX.get());
                FocusEffectPacket.blockSparkle(level, snapshot.getPos(), -9999);
            }
            level.m_5594_(null, pos, TCSounds.WAND.get(), SoundSource.BLOCKS, 1F, 1F);
            success(event);
            return;
        }

        // Rift branch: the clicked block must be a node jar, and the block entity at its m_7495_
        // position must be a master tile. That tile's structure must be complete and have no rift
        // bound.
        if (!(level.m_7702_(pos) instanceof NodeJarBlockEntity)
                || !(level.m_7702_(pos.m_7495_()) instanceof PredictabilityBlockEntity tile)
                || !tile.isMaster() || !complete(level, tile.center()) || tile.rift() != null) return;
        // AABB of a block position is a unit cube; growing it by 2, 4, 2 gives a 5x9x5 box around
        // the centre. That box must hold no RiftEntity and no MaterialPeeler.
        if (!level.m_45976_(RiftEntity.class, new AABB(tile.center()).m_82377_(2, 4, 2)).isEmpty()) return;
        if (!level.m_45976_(MaterialPeeler.class, new AABB(tile.center()).m_82377_(2, 4, 2)).isEmpty()) return;
        // Posts a Forge break event for the jar; a result of -1 aborts before anything is spawned.
        if (ForgeHooks.onBlockBreakEvent(level, player.f_8941_.m_9290_(), player, pos) == -1) return;
        RiftEntity rift = ConciliumEntities.RIFT.get().m_20615_(level);
        if (rift == null) return;
        // The rift sits two blocks above the centre, on the block's middle: centre (10, 64, -3)
        // gives (10.5, 66, -2.5).
        rift.m_6034_(tile.center().m_123341_() + .5, tile.center().m_123342_() + 2, tile.center().m_123343_() + .5);
        rift.initialize(level.f_46441_.m_188502_(), 25);
        rift.bind(tile.center());
        // If the spawn fails, nothing has changed yet.
        if (!level.m_7967_(rift)) return;
        // If the jar cannot be removed, the new rift is discarded, so no rift exists without the
        // jar being used up.
        if (!level.m_7471_(pos, false)) {
            rift.m_146870_();
            return;
        }
        success(event);
    }

    /**
     * Sets SUCCESS as the result and cancels the event, so the click is treated as handled.
     */
    private static void success(PlayerInteractEvent.RightClickBlock event) {
        event.setCancellationResult(InteractionResult.SUCCESS);
        event.setCanceled(true);
    }
}
