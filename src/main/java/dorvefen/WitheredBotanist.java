/*
 * A mob that drifts on its momentum, floats in water or lava, and plants random Botania mystical
 * flowers around itself when a player interacts with it or positive damage reaches it. Its
 * movement is computed by its own m_7023_, using a five-slice buoyancy test of its bounding box.
 * Spawning needs Level.f_46428_ or alfheim:alfheim, no other WitheredBotanist within 32 blocks,
 * and the ordinary Mob spawn rule.
 */
package dorvefen;

import java.util.ArrayList;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.content.TCSounds;

import thaumcraft.api.fx.LegacyEffects;

public final class WitheredBotanist extends PathfinderMob {
    public WitheredBotanist(EntityType<? extends WitheredBotanist> type, Level level) {
        super(type, level);
        m_21557_(true);
    }

    public static AttributeSupplier.Builder attributes() {
        return Mob.m_21552_().m_22268_(Attributes.f_22276_, 0.5).m_22268_(Attributes.f_22279_, 0.0);
    }

    @Override
    public boolean m_6040_() {
        return true;
    }

    @Override
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        return false;
    }

    @Override
    public boolean m_6785_(double distance) {
        return false;
    }

    public static boolean spawnRules(EntityType<WitheredBotanist> type, ServerLevelAccessor level,
                                     MobSpawnType reason, BlockPos pos, RandomSource random) {
        String dimension = level.m_6018_().m_46472_().m_135782_().toString();
        // All three conditions must hold; the no-neighbour check looks in a box grown by 32 in
        // every direction around pos.
        return (level.m_6018_().m_46472_() == Level.f_46428_ || dimension.equals("alfheim:alfheim")) &&
                level.m_6018_().m_45976_(WitheredBotanist.class, new AABB(pos).m_82400_(32.0)).isEmpty() &&
                Mob.m_217057_(type, level, reason, pos, random);
    }

    @Override
    public void m_7023_(Vec3 input) {
        // When m_9236_().f_46443_ is set the method returns at once, so the motion below is
        // computed on one side only.
        if (m_9236_().f_46443_) return;
        double submerged = 0.0;
        AABB bounds = m_20191_();
        // The box is split into five equal height slices, each shifted down 0.125. A slice is wet
        // if any loaded block it spans holds a fluid of either tag whose surface lies above the
        // slice bottom. Each wet slice adds 0.2, so submerged runs from 0.0 to 1.0.
        for (int slice = 0; slice < 5; slice++) {
            double low = bounds.f_82289_ + bounds.m_82376_() * slice / 5.0 - 0.125;
            double high = bounds.f_82289_ + bounds.m_82376_() * (slice + 1) / 5.0 - 0.125;
            boolean wet = false;
            for (BlockPos pos : BlockPos.m_121940_(
                    BlockPos.m_274561_(bounds.f_82288_, low, bounds.f_82290_),
                    BlockPos.m_274561_(bounds.f_82291_, high, bounds.f_82293_))) {
                // Positions that are not loaded are skipped, so they count as dry.
                if (!m_9236_().m_46805_(pos)) continue;
                FluidState fluid = m_9236_().m_6425_(pos);
                if ((fluid.m_205070_(FluidTags.f_13131_) ||
                        fluid.m_205070_(FluidTags.f_13132_)) &&
                        pos.m_123342_() + fluid.m_76155_(m_9236_(), pos) > low) {
                    wet = true;
                    break;
                }
            }
            if (wet) submerged += 0.2;
        }
        Vec3 motion = m_20184_();
        double vertical = motion.f_82480_;
        // Below full immersion the vertical change is 0.04 * (2s - 1): s = 0 gives -0.04, s = 0.6
        // gives +0.008. With all five slices wet (0.999 allows for rounding in the 0.2 sums),
        // downward speed is halved and 0.007 is added.
        if (submerged < 0.999) vertical += 0.04 * (submerged * 2.0 - 1.0);
        else vertical = (vertical < 0.0 ? vertical / 2.0 : vertical) + 0.007;
        motion = new Vec3(motion.f_82479_, vertical, motion.f_82481_);
        double horizontal = motion.m_165924_();
        // Horizontal speed is capped at 0.45 by scaling x and z together, keeping direction: (0.6,
        // y, 0.8) has length 1.0 and becomes (0.27, y, 0.36).
        if (horizontal > 0.45)
            motion = new Vec3(motion.f_82479_ * 0.45 / horizontal, motion.f_82480_, motion.f_82481_ * 0.45 / horizontal);
        if (m_20096_()) motion = motion.m_82490_(0.5);
        m_6478_(MoverType.SELF, motion);
        // Motion is stored scaled per axis by 0.99, 0.95 and 0.99 after the move.
        m_20256_(motion.m_82542_(0.99, 0.95, 0.99));
        if (motion.m_165925_() > 0.001) {
            // The target yaw points opposite the motion. The difference is wrapped to -180..180
            // and clamped to 20 degrees per call, e.g. turning from 0 toward 90 moves 20.
            float wanted = (float) (Math.atan2(-motion.f_82481_, -motion.f_82479_) * 180.0 / Math.PI);
            m_146922_(m_146908_() + Mth.m_14036_(Mth.m_14177_(wanted - m_146908_()), -20.0F, 20.0F));
        }
        m_146926_(0.0F);
        f_20883_ = m_146908_();
    }

    private void fertilize(Entity actor) {
        // Nothing happens outside a ServerLevel or once m_213877_ reports true.
        if (!(m_9236_() instanceof ServerLevel level) || m_213877_()) return;
        // A player always passes this check. Any other actor, including null from damage without
        // an entity, must pass the mob-griefing event.
        if (!(actor instanceof Player) && !ForgeEventFactory.getMobGriefingEvent(level, this)) return;
        ArrayList<Block> flowers = new ArrayList<>();
        // Collects the mystical flower block for each dye colour that is registered; if none are
        // registered the botanist stays and nothing happens.
        for (DyeColor color : DyeColor.values()) {
            ResourceLocation id = ResourceLocation.parse("botania:" + color.m_41065_() + "_mystical_flower");
            if (ForgeRegistries.BLOCKS.containsKey(id)) flowers.add(ForgeRegistries.BLOCKS.getValue(id));
        }
        if (flowers.isEmpty()) return;
        ArrayList<BlockPos> positions = new ArrayList<>();
        // Candidates are loaded, in-border positions in a 7x7 area from 3 above to 1 below the
        // botanist that pass two checks, tested with the first flower's default state.
        for (int x = -3; x <= 3; x++) for (int z = -3; z <= 3; z++) for (int y = 3; y >= -1; y--) {
            BlockPos pos = m_20183_().m_7918_(x, y, z);
            if (level.m_46805_(pos) && level.m_6857_().m_61937_(pos) &&
                    level.m_46859_(pos) && flowers.get(0).m_49966_().m_60710_(level, pos)) positions.add(pos);
        }
        // Plants 3 or 4 flowers at random, fewer if fewer spots qualify; removing each pick keeps
        // the positions distinct.
        int count = Math.min(positions.size(), f_19796_.m_188499_() ? 3 : 4);
        for (int i = 0; i < count; i++) {
            BlockPos pos = positions.remove(f_19796_.m_188503_(positions.size()));
            if (actor instanceof Player player) {
                // A spot the player may not modify is skipped without a replacement, so fewer than
                // count flowers can be planted.
                if (!level.m_7966_(player, pos) || !player.m_36204_(pos, Direction.UP, ItemStack.f_41583_)) continue;
            }
            BlockState state = flowers.get(f_19796_.m_188503_(flowers.size())).m_49966_();
            BlockSnapshot snapshot = BlockSnapshot.create(level.m_46472_(), level, pos);
            // The placement event fires for the actor, or for the botanist when there is no actor.
            // A cancelled event, or a spot that fails the chosen flower's own check, is left
            // alone; flag 3 updates neighbours and notifies clients.
            if (!ForgeEventFactory.onBlockPlace(actor == null ? this : actor, snapshot, Direction.UP) &&
                    state.m_60710_(level, pos)) level.m_7731_(pos, state, 3);
        }
        m_5496_(TCSounds.WIND.get(), 0.5F, 0.9F + f_19796_.m_188501_() * 0.2F);
        // Fifteen wisps appear at random points up to 3 blocks away horizontally and 1 block up,
        // each with a random colour below 0xffffff and a size from 0.15 to 0.4.
        for (int i = 0; i < 15; i++) LegacyEffects.wisp(level, m_20182_().m_82520_(f_19796_.m_188500_() * 6.0 - 3.0, 1.0,
                f_19796_.m_188500_() * 6.0 - 3.0), f_19796_.m_188503_(0xffffff), 0.15F + f_19796_.m_188501_() * 0.25F, 1,
                0.0F, -0.05F - f_19796_.m_188501_() * 0.1F);
        // Six leaf particles start in a 4x4 square around the botanist, each with a random
        // horizontal offset to another point in that square and a fixed 8.0 vertical value.
        for (int i = 0; i < 6; i++) {
            double x = m_20185_() - 2.0 + f_19796_.m_188500_() * 4.0;
            double z = m_20189_() - 2.0 + f_19796_.m_188500_() * 4.0;
            level.m_8767_(RemainingMobs.LEAF.get(), x, m_20186_(), z, 0,
                    m_20185_() - 2.0 + f_19796_.m_188500_() * 4.0 - x, 8.0,
                    m_20189_() - 2.0 + f_19796_.m_188500_() * 4.0 - z, 1.0);
        }
        // Reached on every call that got past the flower check, even when no spot received a
        // flower.
        m_146870_();
    }

    @Override
    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        fertilize(player);
        return InteractionResult.m_19078_(m_9236_().f_46443_);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Damage after removal, or of zero or less, is refused. Any other damage triggers
        // fertilize with the causing entity and reports true; super is never called, so health is
        // not changed here.
        if (m_213877_() || amount <= 0.0F) return false;
        fertilize(source.m_7639_());
        return true;
    }
}
