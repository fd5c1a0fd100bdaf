/*
 * A wand focus that creates, dismisses and steers warp charges. Sneak-using with the ring either
 * dismisses the player's non-forced charges within 10 blocks or, if there are none, spawns a new
 * charge configured from potency, the enlarge upgrade and the chosen special upgrades. Using
 * without sneaking starts continuous use: usingTick pulls the pointed charge toward the player and
 * pays vis each tick, and release flings nearby charges along the look direction. As warping gear,
 * it adds 5 warp.
 */
package dorvefen;

import java.util.List;
import java.util.Map;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.FakePlayer;

import tc4revival.aspect.Aspect;
import tc4revival.content.CastingWandItem;
import tc4revival.content.FocusTargeting;
import tc4revival.content.FocusUpgrade;
import tc4revival.content.WandFocusItem;

import thaumcraft.api.IWarpingGear;

public final class WarpExtractionFocus extends ConciliumFocus implements IWarpingGear {
    @Override
    public int getWarp(ItemStack stack, Player player) {
        return 5;
    }

    @Override
    public String sortingPrefix() {
        return "CONCILIUM_WARP_EXTRACTION";
    }

    @Override
    public String depthTexture() {
        return "thaumicconcilium:item/warp_extraction_depth";
    }

    @Override
    public int color(ItemStack stack) {
        return 0x5D016B;
    }

    @Override
    public WandFocusItem.Animation animation(ItemStack stack) {
        return WandFocusItem.Animation.CHARGE;
    }

    @Override
    public boolean costPerTick(ItemStack stack) {
        return true;
    }

    @Override
    public Map<Aspect, Integer> costs(ItemStack stack) {
        // Vis amounts, charged per tick of use because costPerTick is true.
        return vis("aqua", 50, "perditio", 60, "aer", 50);
    }

    @Override
    public List<FocusUpgrade> upgradesForRank(ItemStack stack, int rank) {
        // Rank 5 offers only frugal and potency, while every other rank also offers enlarge. The
        // two special upgrade names are passed on to ranks as well.
        return ranks(rank,
                rank == 5 ? List.of(FocusUpgrade.FRUGAL, FocusUpgrade.POTENCY)
                        : List.of(FocusUpgrade.FRUGAL, FocusUpgrade.POTENCY, FocusUpgrade.ENLARGE),
                "mass_hysteria", "self_flagellation");
    }

    @Override
    public InteractionResultHolder<ItemStack> cast(
            ItemStack stack,
            Level level,
            Player player,
            InteractionHand hand,
            BlockHitResult hit
    ) {
        if (!requireRing(player) || !(stack.m_41720_() instanceof CastingWandItem wand)) {
            return InteractionResultHolder.m_19100_(stack);
        }
        // Not sneaking starts continuous use, which drives usingTick and release.
        if (!player.m_6144_()) {
            player.m_6672_(hand);
            return InteractionResultHolder.m_19096_(stack);
        }
        // Charges are spawned or dismissed only on the server and only by real players.
        if (player instanceof ServerPlayer server && !(player instanceof FakePlayer)) {
            List<WarpCharge> charges = level.m_6443_(WarpCharge.class,
                    player.m_20191_().m_82400_(10), entity -> entity.ownedBy(player) && !entity.forced());
            if (!charges.isEmpty()) {
                charges.forEach(Entity::m_146870_);
            } else if (wand.consumeForPlayer(stack, player, costs(attached(stack)), false, false, false)) {
                WarpCharge charge = new WarpCharge(ConciliumEntities.WARP_CHARGE.get(), level);
                // Power is 1 plus truncated potency, at least 1, so a potency of 2.7 gives 3. The
                // enlarge count becomes the range, which initialize caps at 5.
                charge.initialize(server, Math.max(1, 1 + (int) wand.focusPotency(stack, player)),
                        wand.focusUpgrade(stack, FocusUpgrade.ENLARGE),
                        has(attached(stack), "mass_hysteria"),
                        has(attached(stack), "self_flagellation"), false);
                charge.m_146884_(player.m_20182_());
                if (level.m_7967_(charge)) {
                    wand.consumeForPlayer(stack, player, costs(attached(stack)), false, false, true);
                    level.m_5594_(null, player.m_20183_(), ConciliumSounds.BREATH.get(),
                            SoundSource.PLAYERS, 0.9f,
                            0.4f / (player.m_217043_().m_188501_() * 0.4f + 0.8f));
                }
            }
        }
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    @Override
    public void usingTick(ItemStack stack, Player player, int remaining) {
        if (player.m_9236_().f_46443_ || !(stack.m_41720_() instanceof CastingWandItem wand)) {
            return;
        }
        // Taking off the ring mid-use stops the use.
        if (!ring(player)) {
            player.m_5810_();
            return;
        }
        // Looks up to 32 blocks for a warp charge.
        Entity entity = FocusTargeting.pointed(player, 0, 32, 2, target -> target instanceof WarpCharge);
        if (entity instanceof WarpCharge charge && !charge.forced() && charge.ownedBy(player)
                && wand.consumeForPlayer(stack, player, costs(attached(stack)), false, false, true)) {
            // Aims 1.5 blocks along the look direction and 2 blocks up, measured from the charge's
            // middle. The move is capped at length 1 per tick, so a charge 5 blocks away moves one
            // block.
            Vec3 target = player.m_20182_().m_82549_(player.m_20154_().m_82490_(1.5)).m_82520_(0, 2, 0);
            Vec3 motion = target.m_82546_(charge.m_20182_().m_82520_(0, charge.m_20206_() / 2, 0));
            if (motion.m_82556_() > 1) {
                motion = motion.m_82541_();
            }
            charge.m_20256_(motion);
            // Marks the charge so its new velocity is sent to clients.
            charge.f_19864_ = true;
        }
    }

    @Override
    public void release(ItemStack stack, Level level, Player player, int remaining) {
        if (level.f_46443_) {
            return;
        }
        for (WarpCharge charge : level.m_6443_(WarpCharge.class,
                player.m_20191_().m_82400_(10), entity -> entity.ownedBy(player) && !entity.forced())) {
            // Flings each of the player's non-forced charges within 10 blocks at 2.5 times the
            // look vector.
            charge.m_20256_(player.m_20154_().m_82490_(2.5));
            charge.f_19864_ = true;
        }
    }
}
