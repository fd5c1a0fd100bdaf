/*
 * A hovering entity bound to one player that follows its owner, moves harmful effects between
 * nearby creatures, and damages whatever it touches according to the owner's warp. The owner's id
 * and a bitmask of mode flags live in synched data, so the client-side effects and renderer can
 * read them. Power, range and age are plain fields saved to NBT. initialize must run before
 * spawning, because a charge with no owner discards itself on its first server tick.
 */
package dorvefen;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Random;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.content.TCEffects;
import tc4revival.research.PlayerKnowledge;

public final class WarpCharge extends Entity {
    /**
     * Owning player's UUID. It stays empty until initialize runs or saved data is loaded.
     */
    private static final EntityDataAccessor<Optional<UUID>> OWNER =
            SynchedEntityData.m_135353_(WarpCharge.class, EntityDataSerializers.f_135041_);
    /**
     * Bitmask of HYSTERIA, FLAGELLATION and FORCED. For example, 5 means hysteria plus forced.
     */
    private static final EntityDataAccessor<Integer> FLAGS =
            SynchedEntityData.m_135353_(WarpCharge.class, EntityDataSerializers.f_135028_);
    private static final int HYSTERIA = 1;
    private static final int FLAGELLATION = 2;
    private static final int FORCED = 4;
    /**
     * Damage multiplier, never below 1.
     */
    private int power = 1;
    /**
     * Effect-radius step, clamped to 0..5.
     */
    private int range;
    /**
     * Ticks lived, counted on both sides. Forced charges are removed once this passes 200 on the
     * server.
     */
    private int age;

    public WarpCharge(EntityType<? extends WarpCharge> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
        f_19804_.m_135372_(OWNER, Optional.empty());
        f_19804_.m_135372_(FLAGS, 0);
    }

    public boolean ownedBy(Player player) {
        // True only when an owner is set and matches this player's UUID.
        return f_19804_.m_135370_(OWNER).filter(player.m_20148_()::equals).isPresent();
    }

    public Player owner() {
        // Resolves the UUID to a player in this level. The result is null when no owner is set or
        // that player is not present.
        return f_19804_.m_135370_(OWNER).map(m_9236_()::m_46003_).orElse(null);
    }

    public boolean forced() {
        return (f_19804_.m_135370_(FLAGS) & FORCED) != 0;
    }

    public boolean hysteria() {
        return (f_19804_.m_135370_(FLAGS) & HYSTERIA) != 0;
    }

    public boolean flagellation() {
        return (f_19804_.m_135370_(FLAGS) & FLAGELLATION) != 0;
    }

    public void initialize(
            ServerPlayer player,
            int power,
            int range,
            boolean hysteria,
            boolean flagellation,
            boolean forced
    ) {
        f_19804_.m_135381_(OWNER, Optional.of(player.m_20148_()));
        // Power is floored at 1 and range is clamped to 0..5, so a range of 7 becomes 5.
        this.power = Math.max(1, power);
        this.range = Math.max(0, Math.min(5, range));
        f_19804_.m_135381_(FLAGS,
                (hysteria ? HYSTERIA : 0)
                        | (flagellation ? FLAGELLATION : 0)
                        | (forced ? FORCED : 0));
    }

    @Override
    public boolean m_6087_() {
        return true;
    }

    @Override
    public boolean m_6097_() {
        return false;
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Uses Forge's spawn packet so clients create this modded entity.
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        age++;
        // On the client, only visuals run. DistExecutor keeps the client-only effects class from
        // loading on a server.
        if (m_9236_().f_46443_) {
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> WarpChargeEffects.tick(this));
            return;
        }
        Player owner = owner();
        // Removed when the owner is missing, not a server player, dead, or when a forced charge is
        // older than 200 ticks.
        if (!(owner instanceof ServerPlayer player) || !owner.m_6084_()
                || forced() && age > 200) {
            m_146870_();
            return;
        }
        m_20256_(m_20184_().m_82490_(0.7));
        // A squared distance above 225 means more than 15 blocks, so the charge teleports onto the
        // owner.
        if (m_20280_(owner) > 225) {
            m_146884_(owner.m_20182_());
        }
        // Beyond 3 blocks (forced) or 7 blocks (otherwise), the velocity becomes the full offset
        // to the owner, closing the gap in one move.
        if (m_20280_(owner) > (forced() ? 9 : 49)) {
            m_20256_(owner.m_20182_().m_82546_(m_20182_()));
        }
        // Falls 0.1 per tick unless the owner is flying.
        if (!owner.m_150110_().f_35935_) {
            m_20256_(m_20184_().m_82520_(0, -0.1, 0));
        }
        // Checks the block it will reach next. If that block is unloaded or outside the world
        // border, the charge stops rather than moving.
        BlockPos next = BlockPos.m_274446_(m_20182_().m_82549_(m_20184_()));
        if (!m_9236_().m_46805_(next) || !m_9236_().m_6857_().m_61937_(next)) {
            m_20256_(Vec3.f_82478_);
        } else {
            m_6478_(MoverType.SELF, m_20184_());
        }
        // Whispers play at ages 1, 121, 241, and so on.
        if (!forced() && age % 120 == 1) {
            m_9236_().m_5594_(null, m_20183_(), ConciliumSounds.WHISPERS.get(), SoundSource.PLAYERS, 0.1F, 1);
        }
        if (age % 10 == 0) {
            // The radius grows with range: 5 blocks at range 0, up to 25 at range 5.
            int distance = 5 + 4 * range;
            if (hysteria()) {
                // Hysteria moves at most one of the owner's non-beneficial effects per pulse, onto
                // the first shuffled target that accepts it. Targets exclude the owner, dead
                // entities and the owner's allies.
                List<LivingEntity> targets = m_9236_().m_6443_(LivingEntity.class,
                        m_20191_().m_82400_(distance), entity ->
                                entity != owner && entity.m_6084_() && !entity.m_7307_(owner));
                // The shuffle is seeded from the entity's own random source, so the receiver
                // varies from pulse to pulse.
                Collections.shuffle(targets, new Random(f_19796_.m_188505_()));
                outer:
                for (MobEffectInstance effect : List.copyOf(owner.m_21220_())) {
                    if (effect.m_19544_().m_19486_()) {
                        continue;
                    }
                    for (LivingEntity target : targets) {
                        if (transfer(owner, target, effect)) {
                            break outer;
                        }
                    }
                }
            }
            // Flagellation pulls at most one non-beneficial effect from each other living player
            // in range onto the owner.
            if (flagellation()) {
                for (Player nearby : m_9236_().m_6443_(Player.class, m_20191_().m_82400_(distance),
                        other -> other != owner && other.m_6084_())) {
                    for (MobEffectInstance effect : List.copyOf(nearby.m_21220_())) {
                        if (effect.m_19544_().m_19486_()) {
                            continue;
                        }
                        if (transfer(nearby, owner, effect)) {
                            break;
                        }
                    }
                }
            }
        }
        int temporary = ConciliumFocus.warp(player, PlayerKnowledge.WarpKind.TEMPORARY);
        // A non-forced charge with no temporary warp shows an action-bar message and removes
        // itself.
        if (!forced() && temporary == 0) {
            player.m_5661_(Component.m_237115_("TC.no_warp")
                    .m_130940_(ChatFormatting.DARK_PURPLE), true);
            m_146870_();
            return;
        }
        // While the owner has warp ward, the charge keeps moving but deals no damage.
        if (owner.m_21023_(TCEffects.WARP_WARD.get())) {
            return;
        }
        // For example, 30 permanent warp at power 2 gives 30 / 10 * 2 = 6 damage.
        float damage = ConciliumFocus.warp(player, PlayerKnowledge.WarpKind.PERMANENT) / 10f * power;
        // Only entities touching the charge's own box are hit. The owner is included only for
        // forced charges.
        for (LivingEntity target : m_9236_().m_6443_(LivingEntity.class,
                m_20191_(), entity -> entity.m_6084_() && (forced() || entity != owner))) {
            if (ForgeRegistries.ENTITY_TYPES.getKey(target.m_6095_())
                    .equals(ResourceLocation.parse("thaumicconcilium:crimson_pontifex"))) {
                continue;
            }
            // A non-forced charge stops hitting once its temporary-warp budget reaches zero.
            if (!forced() && temporary <= 0) {
                break;
            }
            // Each hit that lands on a non-forced charge costs one temporary warp. A rejected hit,
            // such as one during invulnerability, costs nothing.
            if (target.m_6469_(m_9236_().m_269111_().m_269104_(this, owner), damage) && !forced()) {
                ConciliumFocus.changeWarp(player, PlayerKnowledge.WarpKind.TEMPORARY, -1);
                temporary--;
            }
        }
    }

    /**
     * Refuses the transfer when the target already has the effect at a higher amplifier, or at the
     * same amplifier with at least as long a duration. For example, a target with Poison II blocks
     * Poison I. A copy is added, and the source loses the effect only if the target accepted it.
     */
    private static boolean transfer(LivingEntity source, LivingEntity target, MobEffectInstance effect) {
        MobEffectInstance existing = target.m_21124_(effect.m_19544_());
        if (existing != null && (existing.m_19564_() > effect.m_19564_()
                || existing.m_19564_() == effect.m_19564_()
                && existing.m_19557_() >= effect.m_19557_())) {
            return false;
        }
        if (!target.m_7292_(new MobEffectInstance(effect))) {
            return false;
        }
        source.m_21195_(effect.m_19544_());
        return true;
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        f_19804_.m_135370_(OWNER).ifPresent(id -> tag.m_128362_("Owner", id));
        tag.m_128405_("Flags", f_19804_.m_135370_(FLAGS));
        tag.m_128405_("Power", power);
        tag.m_128405_("Range", range);
        tag.m_128405_("Age", age);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // Loading masks the flags to the three known bits, clamps power to 1..1000 and range to
        // 0..5, and floors age at 0.
        f_19804_.m_135381_(OWNER, tag.m_128403_("Owner")
                ? Optional.of(tag.m_128342_("Owner")) : Optional.empty());
        f_19804_.m_135381_(FLAGS, tag.m_128451_("Flags") & (HYSTERIA | FLAGELLATION | FORCED));
        power = Math.max(1, Math.min(1000, tag.m_128451_("Power")));
        range = Math.max(0, Math.min(5, tag.m_128451_("Range")));
        age = Math.max(0, tag.m_128451_("Age"));
    }
}
