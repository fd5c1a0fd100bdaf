/*
 * Implements a channelled wand focus that, while use is held, drains aspect from a destabilized
 * crystal under the crosshair, or with the launcher upgrade pulls an aimed-at wisp toward the
 * player. cast opens a per-player Session, usingTick advances it each server tick, and release or
 * the polishment operation ends it. On release, the drained total charges the pulled wisp into a
 * ChargedWisp, or blows up the crystal when nothing is aimed at, or with dematerialization damages
 * a living target or shrinks rifts and collapses peelers for auram. preparePolishment wraps
 * crystal removal in an infusion operation that can validate, commit, undo and finish.
 */
package dorvefen;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeHooks;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.client.ClientKnowledge;
import tc4revival.content.CastingWandItem;
import tc4revival.content.FocusTargeting;
import tc4revival.content.FocusUpgrade;
import tc4revival.content.TCSounds;
import tc4revival.content.WandFocusItem;
import tc4revival.content.WispEntity;
import tc4revival.network.FocusEffectPacket;

import thaumcraft.api.ThaumcraftApiHelper;
import thaumcraft.api.crafting.InfusionCommit;
import thaumcraft.api.wands.WandActors;

public final class VisConductorFocus extends WandFocusItem {
    private static FocusUpgrade launcher() {
        return FocusUpgrade.require("thaumicconcilium:wisp_launcher");
    }

    /**
     * Only server-side paths add to this map. Weak keys mean an entry does not keep a player
     * reachable.
     */
    private final Map<Player, Session> sessions = new WeakHashMap<>();

    /**
     * wand is the exact stack that opened the channel and is compared by identity. crystal and
     * aspect are set together when a crystal is locked. consumed sums what drain returned. wisp
     * holds the UUID of the last wisp pulled.
     */
    private static final class Session {
        final ItemStack wand;
        DestabilizedCrystalBlockEntity crystal;
        String aspect;
        long consumed;
        UUID wisp;

        Session(ItemStack wand) {
            this.wand = wand;
        }
    }

    private static FocusUpgrade dematerialization() {
        return FocusUpgrade.require("thaumicconcilium:dematerialization");
    }

    /**
     * An upgrade counts as present when its level on the focus is above zero.
     */
    private boolean has(ItemStack focus, FocusUpgrade upgrade) {
        return upgradeLevel(focus, upgrade.id) > 0;
    }

    public String sortingPrefix() {
        return "VISCONDUCTOR";
    }

    public String depthTexture() {
        return "thaumicconcilium:item/vis_conductor_depth";
    }

    public String ornamentTexture() {
        return "thaumicconcilium:item/vis_conductor_orn";
    }

    @Override
    public int color(ItemStack focus) {
        return 0xaaaaaa;
    }

    public Animation animation(ItemStack focus) {
        return Animation.CHARGE;
    }

    public boolean costPerTick(ItemStack focus) {
        return true;
    }

    /**
     * Each primal aspect costs 5. Because costPerTick returns true, this map is charged on every
     * tick of the channel.
     */
    public Map<Aspect, Integer> costs(ItemStack focus) {
        LinkedHashMap<Aspect, Integer> result = new LinkedHashMap<>();
        TCAspects.catalog().primals().forEach(a -> result.put(a, 5));
        return result;
    }

    /**
     * Ranks outside 1 to 5 offer nothing. Rank 1 is where launcher or dematerialization can be
     * chosen. Later ranks add EXTEND only once launcher is on the focus.
     */
    public List<FocusUpgrade> upgradesForRank(ItemStack focus, int rank) {
        if (rank < 1 || rank > 5) {
            return List.of();
        }

        if (rank == 1) {
            return List.of(FocusUpgrade.FRUGAL, FocusUpgrade.POTENCY, launcher(), dematerialization());
        }

        return has(focus, launcher())
                ? List.of(FocusUpgrade.POTENCY, FocusUpgrade.FRUGAL, FocusUpgrade.EXTEND)
                : List.of(FocusUpgrade.FRUGAL, FocusUpgrade.POTENCY);
    }

    /**
     * Only dematerialization is gated, by the DEMATUPGRADE research. A server player is checked
     * directly. Otherwise the result is true only on a client-side level whose knowledge snapshot
     * lists the marker.
     */
    public boolean canApplyUpgrade(ItemStack focus, Player player, FocusUpgrade upgrade, int rank) {
        if (upgrade != dematerialization()) {
            return true;
        }

        if (player instanceof ServerPlayer server) {
            return ThaumcraftApiHelper.isResearchComplete(server, "thaumicconcilium:DEMATUPGRADE");
        }

        return player.m_9236_().f_46443_
                && ClientKnowledge.snapshot()
                .map(knowledge -> knowledge.researchMarkers().contains("thaumicconcilium:DEMATUPGRADE"))
                .orElse(false);
    }

    @Override
    public InteractionResultHolder<ItemStack> cast(
            ItemStack stack,
            Level level,
            Player player,
            InteractionHand hand,
            BlockHitResult hit
    ) {
        // The session is created only on the server and replaces any earlier one for this player.
        // Both sides start using the item so the hold continues.
        if (!level.f_46443_) {
            sessions.put(player, new Session(stack));
        }

        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(stack);
    }

    @Override
    public void usingTick(ItemStack stack, Player player, int remaining) {
        // Client ticks, and stacks that are not casting wands, do nothing here.
        if (player.m_9236_().f_46443_
                || !(stack.m_41720_() instanceof CastingWandItem wand)) {
            return;
        }

        Session session = sessions.get(player);
        // A missing session, or one opened by a different stack instance (for example after
        // swapping wands), stops the use.
        if (session == null || session.wand != stack) {
            player.m_5810_();
            return;
        }

        ItemStack focus = attached(stack);
        Level level = player.m_9236_();

        // Pays for the tick with the final flag off. If it fails, the session ends and use stops.
        if (!wand.consumeForPlayer(stack, player, costs(focus), false, false, false)) {
            sessions.remove(player);
            player.m_5810_();
            return;
        }

        // Launcher mode never locks crystals. It returns here whether or not a wisp was hit.
        if (has(focus, launcher())) {
            // Looks up to 32 blocks ahead with a 2.0 margin and accepts only wisps.
            var target = FocusTargeting.pointed(
                    player,
                    0.0,
                    32.0,
                    2.0,
                    e -> e instanceof WispEntity
            );

            if (target instanceof WispEntity wisp) {
                // A second charge with the final flag on. If it fails, the wisp is left alone but
                // the session continues.
                if (!wand.consumeForPlayer(stack, player, costs(focus), false, false, true)) {
                    return;
                }

                // The target point is 1.5 blocks along the look vector from the player's feet,
                // raised 1 block.
                Vec3 destination = player.m_20182_()
                        .m_82549_(
                                player.m_20154_()
                                        .m_82490_(1.5)
                        )
                        .m_82520_(0.0, 1.0, 0.0);

                // The pull runs from the wisp's mid-height to the target point. If longer than 1
                // it is normalized. A wisp 4 blocks away therefore gets speed 1, while a gap of
                // 0.5 is used as is.
                Vec3 motion = destination.m_82546_(
                        wisp.m_20182_()
                                .m_82520_(0.0, wisp.m_20206_() / 2.0F, 0.0)
                );

                if (motion.m_82556_() > 1.0) {
                    motion = motion.m_82541_();
                }

                wisp.m_20256_(motion);
                // Marks the velocity change so it is sent to clients.
                wisp.f_19864_ = true;

                // Remembered so that release can charge this wisp.
                session.wisp = wisp.m_20148_();

                channelBolt(player, wisp.m_20182_(), wisp.aspectTag());
            }

            return;
        }

        // With no crystal locked, this tick only searches. The 8-block block raycast locks a
        // loaded crystal that is not empty and that the player may interact with. Nothing is
        // drained on the locking tick.
        if (session.crystal == null) {
            var hit = player.m_19907_(8.0, 0.0F, false);

            if (hit instanceof BlockHitResult blockHit
                    && level.m_46805_(blockHit.m_82425_())
                    && level.m_7702_(blockHit.m_82425_())
                    instanceof DestabilizedCrystalBlockEntity crystal
                    && crystal.amount() > 0
                    && level.m_7966_(player, blockHit.m_82425_())) {
                session.crystal = crystal;
                session.aspect = crystal.aspectKey();
            }

            return;
        }

        DestabilizedCrystalBlockEntity crystal = session.crystal;
        BlockPos pos = crystal.m_58899_();

        // Ends the channel if the crystal is removed, in another level or unloaded, replaced at
        // its position, or has switched aspect. It also ends if the player is more than 8 blocks
        // from its centre (squared distance 64) or may no longer interact there.
        if (crystal.m_58901_()
                || crystal.m_58904_() != level
                || player.m_20238_(Vec3.m_82512_(pos)) > 64.0
                || !level.m_46805_(pos)
                || level.m_7702_(pos) != crystal
                || !session.aspect.equals(crystal.aspectKey())
                || !level.m_7966_(player, pos)) {
            sessions.remove(player);
            player.m_5810_();
            return;
        }

        // Drains only when remaining is a multiple of 3, the crystal still holds aspect and the
        // charge succeeds. The request is 1 plus the whole part of potency, at least 1: potency
        // 2.7 asks for 3. consumed adds what drain actually returns.
        if (remaining % 3 == 0
                && crystal.amount() > 0
                && wand.consumeForPlayer(stack, player, costs(focus), false, false, true)) {
            session.consumed += crystal.drain(
                    session.aspect,
                    Math.max(
                            1,
                            1 + (int) wand.focusPotency(stack, player)
                    )
            );
        }

        // The animation and bolt run every tick, even on ticks that drain nothing.
        crystal.refreshDrainAnimation();
        channelBolt(player, Vec3.m_82528_(pos), session.aspect);
    }

    /**
     * An aspect key not in the catalog falls back to white.
     */
    private static int color(String aspect) {
        return TCAspects.catalog()
                .find(aspect)
                .map(a -> a.color())
                .orElse(0xffffff);
    }

    /**
     * Aims the bolt at a random point up to one block past the given point on each axis. Sound
     * plays on every tenth tick of the player's tick count.
     */
    private static void channelBolt(Player player, Vec3 point, String aspect) {
        RandomSource random = player.m_217043_();

        ConciliumArcNetwork.bolt(
                player,
                point.m_82520_(
                        random.m_188501_(),
                        random.m_188501_(),
                        random.m_188501_()
                ),
                color(aspect)
        );

        if (player.f_19797_ % 10 == 0) {
            player.m_9236_()
                    .m_5594_(
                            null,
                            player.m_20183_(),
                            TCSounds.JACOBS.get(),
                            SoundSource.PLAYERS,
                            0.5F,
                            1.0F
                    );
        }
    }

    /**
     * Captures the session's crystal, its immutable position, block state and full saved tag at
     * prepare time. valid compares against these values and abort restores them. Without a session
     * all are null, and valid fails on its first check before any of them is dereferenced.
     */
    public InfusionCommit.Operation preparePolishment(
            ServerPlayer player,
            BlockPos matrix,
            PolishmentRecipe requirement
    ) {
        Session session = sessions.get(player);
        ServerLevel level = player.m_284548_();

        DestabilizedCrystalBlockEntity crystal =
                session == null ? null : session.crystal;

        BlockPos pos =
                crystal == null ? null : crystal.m_58899_().m_7949_();

        BlockState state =
                pos == null ? null : level.m_8055_(pos);

        CompoundTag saved =
                crystal == null ? null : crystal.m_187482_();

        return new InfusionCommit.Operation() {
            // Set only once commit starts removing the block, so abort restores only what commit
            // changed.
            private boolean attempted;

            // Requires the same session to be registered still. The player must be alive in the
            // captured level within 16 blocks of the matrix (squared 256), and still using the
            // session's wand with this focus attached. The drained total must reach the recipe
            // amount of the recipe aspect. The crystal must be intact at pos with unchanged saved
            // data and aspect, within 8 blocks, and permitted for interaction and use from above.
            private boolean valid() {
                return session != null
                        && sessions.get(player) == session
                        && player.m_6084_()
                        && player.m_9236_() == level
                        && player.m_20238_(Vec3.m_82512_(matrix)) <= 256.0
                        && player.m_6117_()
                        && player.m_21211_() == session.wand
                        && session.wand.m_41720_() instanceof CastingWandItem
                        && attached(session.wand).m_41720_() == VisConductorFocus.this
                        && session.consumed >= requirement.amount()
                        && requirement.aspect().equals(session.aspect)
                        && crystal != null
                        && !crystal.m_58901_()
                        && crystal.m_58904_() == level
                        && level.m_46805_(pos)
                        && level.m_7702_(pos) == crystal
                        && session.aspect.equals(crystal.aspectKey())
                        && saved.equals(crystal.m_187482_())
                        && player.m_20238_(Vec3.m_82512_(pos)) <= 64.0
                        && level.m_7966_(player, pos)
                        && player.m_36204_(
                        pos,
                        Direction.UP,
                        session.wand
                );
            }

            @Override
            public boolean validate() {
                // Checks before and after firing the block-break event, because handlers may
                // change state. A result of -1 means the break was cancelled.
                return valid()
                        && ForgeHooks.onBlockBreakEvent(
                        level,
                        player.f_8941_.m_9290_(),
                        player,
                        pos
                ) != -1
                        && valid();
            }

            @Override
            public boolean commit() {
                // attempted is set before the block is changed, so abort restores even if the
                // removal reports failure. Flag 2 updates clients without neighbour updates.
                // Success also needs the position to read as empty afterwards.
                if (!valid()) {
                    return false;
                }

                attempted = true;

                return level.m_7731_(
                        pos,
                        Blocks.f_50016_.m_49966_(),
                        2
                ) && level.m_46859_(pos);
            }

            @Override
            public void abort() {
                // A no-op unless commit was attempted. Clearing the flag first makes a second
                // abort return early.
                if (!attempted) {
                    return;
                }

                attempted = false;

                // setBlock reports false when the state is already equal, so it only throws if the
                // state also differs.
                if (!level.m_7731_(pos, state, 2)
                        && !level.m_8055_(pos).equals(state)) {
                    throw new IllegalStateException(
                            "Cannot restore polishment crystal"
                    );
                }

                if (!(level.m_7702_(pos) instanceof DestabilizedCrystalBlockEntity restored)) {
                    throw new IllegalStateException(
                            "Missing restored polishment crystal"
                    );
                }

                // Loads a copy so the captured tag stays unchanged. The session is rebound to the
                // recreated block entity, and clients get the update.
                restored.m_142466_(saved.m_6426_());
                restored.m_6596_();
                session.crystal = restored;

                level.m_7260_(pos, state, state, 2);
            }

            @Override
            public void completed() {
                // Ends the channel, then sends the neighbour updates that commit's flag 2 skipped.
                // The arc, burst and a shock sound with pitch 0.9 to 1.0 follow.
                sessions.remove(player);
                player.m_5810_();

                level.m_46672_(pos, state.m_60734_());

                ConciliumArcNetwork.emit(
                        level,
                        player.m_20182_().m_82520_(0.0, 1.0, 0.0),
                        Vec3.m_82512_(matrix),
                        color(session.aspect),
                        1.0F
                );

                FocusEffectPacket.burst(
                        level,
                        Vec3.m_82528_(pos),
                        2.0F
                );

                level.m_5594_(
                        null,
                        pos,
                        TCSounds.SHOCK.get(),
                        SoundSource.PLAYERS,
                        0.8F,
                        0.9F + level.f_46441_.m_188501_() * 0.1F
                );
            }
        };
    }

    public boolean completePolishment(
            ServerPlayer player,
            BlockPos matrix,
            PolishmentRecipe requirement
    ) {
        // Runs the prepared operation alone through InfusionCommit and returns its result.
        return InfusionCommit.execute(
                List.of(),
                preparePolishment(player, matrix, requirement)
        );
    }

    public void cancelPolishment(Player player) {
        // Use is stopped only if a session was actually open.
        if (sessions.remove(player) != null) {
            player.m_5810_();
        }
    }

    public void release(ItemStack stack, Level level, Player player, int remaining) {
        if (level.f_46443_) {
            return;
        }

        // The session is removed before any check, so every server release closes the channel.
        Session session = sessions.remove(player);
        if (session == null
                || session.wand != stack
                || !(stack.m_41720_() instanceof CastingWandItem wand)) {
            return;
        }

        // Once a wisp was pulled, release handles only the wisp and returns, even if it is gone.
        // The wisp must be alive and closer than about 2.45 blocks (squared distance under 6).
        if (session.wisp != null
                && level instanceof ServerLevel server) {
            var entity = server.m_8791_(session.wisp);

            if (entity instanceof WispEntity wisp
                    && wisp.m_6084_()
                    && player.m_20280_(wisp) < 6.0) {
                // The charged wisp takes the player's resolved actor, the wisp's aspect,
                // whole-number potency and the EXTEND upgrade level.
                ChargedWisp charged = new ChargedWisp(
                        ConciliumEntities.CHARGED_WISP.get(),
                        level
                );

                charged.m_146884_(wisp.m_20182_());
                charged.initialize(
                        WandActors.resolve(player),
                        wisp.aspectTag(),
                        (int) wand.focusPotency(stack, player),
                        wand.focusUpgrade(
                                stack,
                                FocusUpgrade.EXTEND
                        )
                );

                // The original wisp is discarded only if the charged one was spawned.
                if (level.m_7967_(charged)) {
                    wisp.m_146870_();
                }
            }

            return;
        }

        DestabilizedCrystalBlockEntity crystal = session.crystal;

        // Needs the same crystal conditions as usingTick; if any fails, release does nothing
        // further.
        if (crystal == null
                || crystal.m_58901_()
                || crystal.m_58904_() != level) {
            return;
        }

        BlockPos pos = crystal.m_58899_();
        if (!level.m_46805_(pos)
                || level.m_7702_(pos) != crystal
                || player.m_20238_(Vec3.m_82512_(pos)) > 64.0
                || !level.m_7966_(player, pos)) {
            return;
        }

        // Aims at any entity within 32 blocks with a 1.1 margin.
        var target = FocusTargeting.pointed(
                player,
                0.0,
                32.0,
                1.1
        );

        // Aiming at nothing destroys the crystal. For server players, a cancelled break event
        // aborts this first.
        if (target == null) {
            if (player instanceof ServerPlayer server
                    && ForgeHooks.onBlockBreakEvent(
                    level,
                    server.f_8941_.m_9290_(),
                    server,
                    pos
            ) == -1) {
                return;
            }

            level.m_7471_(pos, false);

            // A power-2 explosion at the crystal's block corner, credited to the player, with
            // mob-style block interaction.
            level.m_254849_(
                    player,
                    pos.m_123341_(),
                    pos.m_123342_(),
                    pos.m_123343_(),
                    2.0F,
                    Level.ExplosionInteraction.MOB
            );
        } else if (has(
                attached(stack),
                dematerialization()
        ) && target instanceof LivingEntity living) {
            // Damage is consumed divided by max(0.25, 6 − potency): 30 consumed at potency 2 gives
            // 30 / 4 = 7.5, and potency 6 or more divides by 0.25. The crystal is left in place in
            // this branch.
            float damage = Math.min(
                    Float.MAX_VALUE,
                    session.consumed
                            / Math.max(
                            0.25F,
                            6.0F - wand.focusPotency(stack, player)
                    )
            );

            living.m_6469_(
                    level.m_269111_().m_269104_(
                            player,
                            player
                    ),
                    damage
            );

            // Arc runs from the target back to the player.
            ConciliumArcNetwork.emit(
                    level,
                    living.m_20182_()
                            .m_82520_(0.0, 0.5, 0.0),
                    player.m_20182_()
                            .m_82520_(0.0, -0.5, 0.0),
                    color(
                            session.aspect
                    ),
                    0.2F
            );

            level.m_5594_(
                    null,
                    player.m_20183_(),
                    TCSounds.SHOCK.get(),
                    SoundSource.PLAYERS,
                    0.8F,
                    0.9F
                            + level.f_46441_.m_188501_()
                            * 0.1F
            );
        }

        // Separate checks, not else branches, and they also need the auram aspect. Reduction is
        // consumed × (1 + potency), capped at Integer.MAX_VALUE. For 10 consumed at potency 1.5
        // that is 25, so a size-40 rift becomes 15. The size never goes below 0.
        if (has(
                attached(stack),
                dematerialization()
        )
                && target instanceof RiftEntity rift
                && "auram".equals(
                session.aspect
        )) {
            long reduction = (long)Math.min(
                    Integer.MAX_VALUE,
                    session.consumed
                            * (1.0
                            + wand.focusPotency(
                            stack,
                            player
                    ))
            );

            rift.collapseTo(
                    (int)Math.max(
                            0,
                            rift.riftSize() - reduction
                    )
            );

            ConciliumArcNetwork.emit(
                    level,
                    rift.m_20182_()
                            .m_82520_(0.0, 0.5, 0.0),
                    player.m_20182_()
                            .m_82520_(0.0, 0.5, 0.0),
                    color(
                            session.aspect
                    ),
                    0.2F
            );
        }

        if (has(
                attached(stack),
                dematerialization()
        )
                && target instanceof MaterialPeeler peeler
                && "auram".equals(
                session.aspect
        )) {
            // A peeler collapses fully, whatever amount was drained.
            peeler.collapse();

            ConciliumArcNetwork.emit(
                    level,
                    peeler.m_20182_()
                            .m_82520_(0.0, 0.5, 0.0),
                    player.m_20182_()
                            .m_82520_(0.0, 0.5, 0.0),
                    color(
                            session.aspect
                    ),
                    0.2F
            );
        }
    }
}
