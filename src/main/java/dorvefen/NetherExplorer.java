/*
 * A mob that rises and sinks in water and lava by its own buoyancy and is harvested for a Nether
 * membrane. The m_7023_ override, on the server only, tests five horizontal slices of its box for
 * water or lava, pushes it up or down by the submerged fraction, caps horizontal speed and turns
 * its yaw toward its motion by at most 20 degrees per tick. Interacting gives the membrane to the
 * player or drops it, and damage drops it; both paths remove the mob and may complete the
 * NETHER_MEMBRANE research for the player involved.
 */
package dorvefen;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import tc4revival.content.TCSounds;

import thaumcraft.api.ThaumcraftApiHelper;

public final class NetherExplorer extends PathfinderMob
{
    public NetherExplorer(EntityType<? extends NetherExplorer> type, Level level)
    {
        super(type, level);
        this.m_21557_(true);
    }

    public static AttributeSupplier.Builder attributes()
    {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 0.5)
                .m_22268_(Attributes.f_22279_, 0.0);
    }

    @Override
    public boolean m_6040_()
    {
        return true;
    }

    @Override
    public boolean m_142535_(float distance, float multiplier, DamageSource source)
    {
        return false;
    }

    @Override
    public boolean m_6785_(double distance)
    {
        return false;
    }

    @Override
    public boolean m_5545_(LevelAccessor level, MobSpawnType type)
    {
        return true;
    }

    @Override
    public boolean m_6914_(LevelReader level)
    {
        return level.m_45784_(this);
    }

    @Override
    public void m_7023_(Vec3 input)
    {
        // Movement is computed only on the server; the client returns without moving.
        if (this.m_9236_().f_46443_)
            return;

        // Fraction of the body (in fifths) that sits in water or lava
        double submerged = 0.0;
        AABB box = this.m_20191_();
        // Each slice spans a fifth of the box height, shifted down by 0.125; it adds 0.2 when any
        // loaded water or lava block in it has block y plus fluid height above the slice bottom.
        for (int i = 0; i < 5; i++)
        {
            double lower = box.f_82289_ + box.m_82376_() * i / 5.0 - 0.125;
            double upper = box.f_82289_ + box.m_82376_() * (i + 1) / 5.0 - 0.125;
            boolean inFluid = false;
            for (BlockPos pos : BlockPos.m_121940_(BlockPos.m_274561_(box.f_82288_, lower, box.f_82290_), BlockPos.m_274561_(box.f_82291_, upper, box.f_82293_)))
            {
                // Unloaded positions are skipped rather than read.
                if (!this.m_9236_().m_46805_(pos))
                    continue;

                FluidState fluid = this.m_9236_().m_6425_(pos);
                if ((fluid.m_205070_(FluidTags.f_13131_) || fluid.m_205070_(FluidTags.f_13132_)) && pos.m_123342_() + fluid.m_76155_(this.m_9236_(), pos) > lower)
                {
                    inFluid = true;
                    break;
                }
            }
            if (inFluid)
                submerged += 0.2;
        }

        Vec3 motion = this.m_20184_();
        double y = motion.f_82480_;
        // Below full immersion the push is 0.04 * (2s - 1): s = 0 sinks by 0.04, s = 0.5 is
        // neutral and s = 0.6 rises by 0.008, so the mob settles about half submerged; 0.999
        // absorbs rounding from adding 0.2 five times.
        if (submerged < 0.999)
            y += 0.04 * (submerged * 2.0 - 1.0);
        else
        {
            if (y < 0.0)
                y /= 2.0;
            y += 0.007;
        }
        motion = new Vec3(motion.f_82479_, y, motion.f_82481_);
        double horizontal = motion.m_165924_();
        // Horizontal speed is rescaled to 0.45 keeping direction, so (0.6, 0.8) of length 1
        // becomes (0.27, 0.36).
        if (horizontal > 0.45)
            motion = new Vec3(motion.f_82479_ * 0.45 / horizontal, motion.f_82480_, motion.f_82481_ * 0.45 / horizontal);

        if (this.m_20096_())
            motion = motion.m_82490_(0.5);
        this.m_6478_(MoverType.SELF, motion);
        // Stored motion is damped to 99 percent horizontally and 95 percent vertically for the
        // next tick, while the move above used the undamped value.
        this.m_20256_(motion.m_82542_(0.99, 0.95, 0.99));
        if (motion.m_165925_() > 0.001)
        {
            // atan2 of the negated components gives the target yaw; the wrapped difference is
            // clamped to 20 degrees either way so turning is gradual.
            float yaw = (float) (Math.atan2(-motion.f_82481_, -motion.f_82479_) * 180.0 / Math.PI);
            this.m_146922_(this.m_146908_() + Mth.m_14036_(Mth.m_14177_(yaw - this.m_146908_()), -20.0F, 20.0F));
        }
        this.m_146926_(0.0F);
        this.f_20883_ = this.m_146908_();
    }

    private void unlock(Player player)
    {
        // Research completes only once per player, and the heartbeat sound plays only on that
        // first unlock.
        if (player instanceof ServerPlayer serverPlayer && !ThaumcraftApiHelper.isResearchComplete(serverPlayer, "thaumicconcilium:NETHER_MEMBRANE"))
        {
            ThaumcraftApiHelper.completeResearch(serverPlayer, "thaumicconcilium:NETHER_MEMBRANE");
            this.m_9236_().m_5594_(null, this.m_20183_(), TCSounds.HEARTBEAT.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
        }
    }

    private void dropMembrane()
    {
        ItemEntity drop = this.m_5552_(new ItemStack(ConciliumItems.NETHER_MEMBRANE.get()), 0.5F);
        // The drop can be null, so its extra 0.3 of upward motion and 40-tick delay are applied
        // only when it exists.
        if (drop != null)
        {
            drop.m_20256_(drop.m_20184_().m_82520_(0.0, 0.3, 0.0));
            drop.m_32010_(40);
        }
    }

    @Override
    protected InteractionResult m_6071_(Player player, InteractionHand hand)
    {
        if (!this.m_9236_().f_46443_ && this.m_6084_())
        {
            ItemStack stack = new ItemStack(ConciliumItems.NETHER_MEMBRANE.get());
            // If the inventory cannot take the membrane it is dropped at the mob instead.
            if (!player.m_150109_().m_36054_(stack))
                this.dropMembrane();
            this.unlock(player);
            this.m_146870_();
        }
        return InteractionResult.m_19078_(this.m_9236_().f_46443_);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount)
    {
        // Damage is refused when the mob is already removed, when m_6673_ rejects the source or
        // the source carries the tag, or when the amount is zero or negative.
        if (this.m_213877_() || this.m_6673_(source) || source.m_269533_(DamageTypeTags.f_268745_) || amount <= 0.0F)
            return false;

        if (!this.m_9236_().f_46443_)
        {
            this.dropMembrane();
            // Only a player who caused the damage unlocks the research; other damage just drops
            // the item.
            if (source.m_7639_() instanceof Player player)
                this.unlock(player);
            this.m_146870_();
        }
        // Returns true on both sides, while the drop and removal happen only on the server.
        return true;
    }
}
