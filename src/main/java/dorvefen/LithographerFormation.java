/*
 * Turns a three-block stack into the lithographer when a player right-clicks it with a casting
 * wand. The stack is an advanced alchemical construct on top, a thaumium block in the middle and a
 * bed head at the bottom, and air must be needed on both sides of the thaumium block and of the
 * bed along one horizontal axis. The server-side handler checks research and the stack, then tries
 * the east–west axis and then the north–south axis. For the first axis whose six positions pass,
 * it checks the wand can pay and places the blocks. It then fires the multi-block place event and
 * charges the wand. If anything fails after placement begins, every position is restored from
 * snapshots.
 */
package dorvefen;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.BedPart;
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
import tc4revival.content.TCArcane;
import tc4revival.content.TCSounds;
import tc4revival.network.FocusEffectPacket;

import thaumcraft.api.ThaumcraftApiHelper;

/** Forms the lithographer when a wand is used on a construct stacked over a thaumium block and a bed. */
@Mod.EventBusSubscriber(modid = "thaumicconcilium")
public final class LithographerFormation {
    private LithographerFormation() {
    }

    /**
     * Lowest priority plus the DENY check means this runs after other handlers and respects a
     * block use they have denied.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void use(PlayerInteractEvent.RightClickBlock event) {
        if (!(event.getEntity() instanceof ServerPlayer player)
                || !(event.getLevel() instanceof ServerLevel level)
                || event.getUseBlock() == Event.Result.DENY
                || !(event.getItemStack().m_41720_() instanceof CastingWandItem wand)
                || !level.m_8055_(event.getPos()).m_60713_(TCArcane.ADVANCED_ALCHEMICAL_CONSTRUCT.get())
                || !ThaumcraftApiHelper.isResearchComplete(player, "thaumicconcilium:LITHOGRAPHER")) {
            return;
        }
        BlockPos top = event.getPos();
        BlockPos center = top.m_7495_();
        BlockPos bed = center.m_7495_();
        if (!level.m_46805_(bed)
                || !level.m_8055_(center).m_60713_(TCArcane.THAUMIUM_BLOCK.get())
                || !(level.m_8055_(bed).m_60734_() instanceof BedBlock)
                || level.m_8055_(bed).m_61143_(BedBlock.f_49440_) != BedPart.HEAD) {
            return;
        }
        // The bed's foot half is a non-air neighbour of the head, so it rules out the axis the bed
        // lies on; the other axis is then tried.
        for (Direction direction : new Direction[] { Direction.EAST, Direction.SOUTH }) {
            List<BlockPos> positions = List.of(
                    top,
                    center,
                    center.m_121945_(direction),
                    center.m_121945_(direction.m_122424_()),
                    bed.m_121945_(direction),
                    bed.m_121945_(direction.m_122424_()));
            boolean valid = true;
            ArrayList<BlockSnapshot> snapshots = new ArrayList<>();
            // Indices 0 and 1 are the construct and the thaumium block, checked above; indices 2
            // to 5 are the four side positions and must be air.
            for (int i = 0; i < positions.size(); i++) {
                BlockPos pos = positions.get(i);
                // Each position must be loaded, inside the world border and editable by this
                // player, and must have no block entity.
                if (!level.m_46805_(pos)
                        || !level.m_6857_().m_61937_(pos)
                        || !level.m_7966_(player, pos)
                        || !player.m_36204_(pos, Direction.UP, event.getItemStack())
                        || level.m_7702_(pos) != null
                        || (i >= 2 && !level.m_8055_(pos).m_60713_(Blocks.f_50074_))) {
                    valid = false;
                    break;
                }
                // Snapshots are taken before any change, in the same order as the positions, and
                // serve both the place event and the rollback.
                snapshots.add(BlockSnapshot.create(level.m_46472_(), level, pos));
            }
            if (!valid) {
                continue;
            }
            LinkedHashMap<Aspect, Integer> costs = new LinkedHashMap<>();
            // Costs 100 each of ignis, ordo and aer, and 50 of aqua; the linked map keeps this
            // order.
            for (String key : new String[] { "ignis", "ordo", "aqua", "aer" }) {
                costs.put(TCAspects.catalog().require(key), key.equals("aqua") ? 50 : 100);
            }
            // This first call happens before any block changes, so a refusal leaves the world
            // untouched.
            if (!wand.consumeForPlayer(event.getItemStack(), player, costs, true, true, false)) {
                return;
            }
            // `accepted` is set only after every step succeeds; any early return inside the try
            // leaves it false, so the finally block rolls back.
            boolean accepted = false;
            try {
                for (BlockPos pos : positions) {
                    // The centre becomes the lithographer aligned to this axis; the top and the
                    // four sides become air.
                    if (!level.m_7731_(
                            pos,
                            pos.equals(center)
                                    ? ConciliumBlocks.LITHOGRAPHER.get().m_49966_()
                                            .m_61124_(LithographerBlock.AXIS, direction.m_122434_())
                                    : Blocks.f_50016_.m_49966_(),
                            18)) {
                        return;
                    }
                }
                // A cancelled multi-block place event is rolled back like any other failure.
                if (ForgeEventFactory.onMultiBlockPlace(player, snapshots, Direction.UP)) {
                    return;
                }
                // The wand is charged for real only once the tile exists; if that charge fails,
                // the placement is undone.
                if (!(level.m_7702_(center) instanceof LithographerBlockEntity)
                        || !wand.consumeForPlayer(event.getItemStack(), player, costs, true, true, true)) {
                    return;
                }
                accepted = true;
            } finally {
                if (!accepted) {
                    // The restore flag is turned on during the rollback, and its previous value is
                    // put back even if a restore throws.
                    boolean old = level.restoringBlockSnapshots;
                    level.restoringBlockSnapshots = true;
                    try {
                        for (BlockSnapshot snapshot : snapshots) {
                            snapshot.restore(true, false);
                        }
                    } finally {
                        level.restoringBlockSnapshots = old;
                    }
                }
            }
            // Neighbour updates and sparkles happen only after the formation is committed.
            for (BlockPos pos : positions) {
                level.m_46672_(pos, level.m_8055_(pos).m_60734_());
                FocusEffectPacket.blockSparkle(level, pos, -9999);
            }
            level.m_5594_(null, center, TCSounds.WAND.get(), SoundSource.BLOCKS, 1F, 1F);
            // Cancelling with SUCCESS stops further handling of the click, and the return keeps
            // the south axis from being tried as well.
            event.setCancellationResult(InteractionResult.SUCCESS);
            event.setCanceled(true);
            return;
        }
    }
}
