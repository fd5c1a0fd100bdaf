/*
 * Defines a tamable flying squid that is tamed with the item registered as
 * thaumicbases:tobacco_leaves. Its owner can store a tobacco item id in synced data, and that id
 * is recognised and used only through reflection on tbmodern.api.Tobacco. On the server a 400-tick
 * clock runs. While m_21827_() is false, each wrap to 0 plays a sound, starts a 10-tick smoke
 * countdown in persistent data and, for an owner with at least 10 temporary warp, smokes the
 * stored tobacco and removes 10 warp. In that same state the squid steers toward its owner and
 * teleports beside the owner beyond the 225 distance threshold. The rotation, velocity, pulse and
 * motionSpeed fields drive the tentacle, pitch and yaw values exposed for rendering.
 */
package dorvefen;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

import tc4revival.research.PlayerKnowledge;

/** Tamable flying squid; Thaumic Bases tobacco is reached only through reflection. */
public final class DopeSquid extends TamableAnimal {
    /**
     * Holds the stored tobacco's registry id as a string. It is written only after isTobacco
     * accepts the item, either on interaction or on load.
     */
    private static final EntityDataAccessor<String> TOBACCO =
        SynchedEntityData.m_135353_(DopeSquid.class, EntityDataSerializers.f_135030_);
    public float squidPitch, previousPitch, squidYaw, previousYaw, tentacleAngle, previousTentacle;
    private float rotation, velocity = 0.15F, motionSpeed, pulse;
    private int smokeClock;

    public DopeSquid(EntityType<? extends DopeSquid> type, Level level) {
        // velocity is 0.2 / (r + 1) for a random r, so r = 0.5 gives about 0.133. Larger r means a
        // slower tentacle cycle.
        super(type, level); m_20242_(true); velocity = 1F / (f_19796_.m_188501_() + 1F) * 0.2F;
    }
    public static AttributeSupplier.Builder attributes() {
        return Mob.m_21552_().m_22268_(Attributes.f_22276_, 30D).m_22268_(Attributes.f_22279_, 0.1D);
    }
    @Override protected void m_8097_() { super.m_8097_(); f_19804_.m_135372_(TOBACCO, ""); }
    public ItemStack tobacco() {
        // An id that does not parse, or one that is not registered, yields ItemStack.f_41583_.
        ResourceLocation id = ResourceLocation.m_135820_(f_19804_.m_135370_(TOBACCO));
        return id != null && ForgeRegistries.ITEMS.containsKey(id) ? new ItemStack(ForgeRegistries.ITEMS.getValue(id)) : ItemStack.f_41583_;
    }
    private static boolean isTobacco(ItemStack stack) {
        if (stack.m_41619_()) return false;
        // Looks up the class by name on each call, so it returns false whenever the tobacco API
        // class is absent.
        try { return Class.forName("tbmodern.api.Tobacco").isInstance(stack.m_41720_()); }
        catch (ClassNotFoundException ignored) { return false; }
    }
    @Override public AgeableMob m_142606_(ServerLevel level, AgeableMob parent) { return null; }
    @Override public boolean m_6898_(ItemStack stack) { return false; }
    @Override public boolean m_6040_() { return true; }
    @Override public boolean m_142535_(float distance, float multiplier, DamageSource source) { return false; }
    @Override public boolean m_6785_(double distance) { return !m_21824_(); }
    /**
     * A non-owner without leaves gets the default handling. For an owner, a Tobacco item is
     * stored, and any other non-leaf item toggles m_21839_ with m_21837_ kept equal to it. Leaves
     * tame an unowned squid, or heal an owned one by 5 when used by its owner. One leaf is
     * consumed unless player.m_150110_().f_35937_ is set.
     */
    @Override public InteractionResult m_6071_(Player player, InteractionHand hand) {
        ItemStack held = player.m_21120_(hand);
        boolean leaves = ForgeRegistries.ITEMS.getKey(held.m_41720_())
            .equals(ResourceLocation.parse("thaumicbases:tobacco_leaves"));
        if (!leaves && !m_21830_(player)) return super.m_6071_(player, hand);
        if (!m_9236_().f_46443_) {
            if (m_21830_(player)) {
                if (isTobacco(held)) f_19804_.m_135381_(TOBACCO, ForgeRegistries.ITEMS.getKey(held.m_41720_()).toString());
                else if (!leaves) { m_21839_(!m_21827_()); m_21837_(m_21827_()); }
            }
            if (leaves && (!m_21824_() || m_21830_(player))) {
                if (!m_21824_()) { m_21828_(player); m_21839_(true); m_21837_(true); }
                else m_5634_(5F);
                m_9236_().m_7605_(this, (byte) 7);
                if (!player.m_150110_().f_35937_) held.m_41774_(1);
            }
        }
        return InteractionResult.m_19078_(m_9236_().f_46443_);
    }
    @Override public void m_7023_(Vec3 ignored) { m_6478_(MoverType.SELF, m_20184_()); }
    @Override public void m_8107_() {
        super.m_8107_(); previousPitch = squidPitch; previousYaw = squidYaw; previousTentacle = tentacleAngle;
        // rotation wraps by 2π. On each wrap there is a 1-in-10 chance to reroll velocity using
        // the constructor's formula.
        rotation += velocity; if (rotation > Math.PI * 2D) { rotation -= Math.PI * 2D; if (f_19796_.m_188503_(10) == 0) velocity = 1F / (f_19796_.m_188501_() + 1F) * 0.2F; }
        // Advanced only on the server, so smokeClock stays within 0..399 and reaches 0 once every
        // 400 ticks.
        if (!m_9236_().f_46443_) smokeClock = (smokeClock + 1) % 400;
        if (m_21827_()) {
            tentacleAngle = Math.abs((float) Math.sin(rotation)) * (float) Math.PI * 0.25F;
            // In this state horizontal motion is zeroed and vertical motion sinks by 0.08 per tick
            // with 0.98 damping. Pitch eases toward -90 by 2% of the gap per tick.
            if (!m_9236_().f_46443_) m_20334_(0D, (m_20184_().f_82480_ - 0.08D) * 0.98D, 0D);
            squidPitch += (-90F - squidPitch) * 0.02F;
        } else {
            if (rotation < Math.PI) {
                // Example: rotation π/2 gives progress 0.5 and tentacleAngle sin(0.25π)·π/4 ≈
                // 0.555. Once progress passes 0.75 a stroke begins with motionSpeed 0.9 and pulse
                // 1. In the second half of the cycle motionSpeed decays by 10% per tick.
                float progress = rotation / (float) Math.PI; tentacleAngle = (float) Math.sin(progress * progress * Math.PI) * (float) Math.PI * 0.25F;
                if (progress > 0.75D) { motionSpeed = 0.9F; pulse = 1F; } else pulse *= 0.8F;
            } else { tentacleAngle = 0F; motionSpeed *= 0.9F; pulse *= 0.99F; }
            if (!m_9236_().f_46443_) {
                if (smokeClock == 0) {
                    m_5496_(SoundEvents.f_11937_, 1F, 1F); getPersistentData().m_128405_("SmokeTicks", 10);
                    // The owner must be a ServerPlayer in the same level with at least 10
                    // temporary warp. The warp is reduced by 10 even when no tobacco is stored.
                    if (m_269323_() instanceof ServerPlayer player && player.m_9236_() == m_9236_()
                        && ConciliumFocus.warp(player, PlayerKnowledge.WarpKind.TEMPORARY) >= 10) {
                        ItemStack smoke = tobacco();
                        if (isTobacco(smoke)) {
                            // A missing or changed smoke method throws IllegalStateException
                            // instead of skipping the smoke.
                            try { Class.forName("tbmodern.api.Tobacco").getMethod("smoke", ServerPlayer.class, ItemStack.class, ItemStack.class, boolean.class)
                                .invoke(smoke.m_41720_(), player, smoke, ItemStack.f_41583_, false); }
                            catch (ReflectiveOperationException e) { throw new IllegalStateException("Thaumic Bases tobacco API changed", e); }
                        }
                        ConciliumFocus.changeWarp(player, PlayerKnowledge.WarpKind.TEMPORARY, -10);
                    }
                }
                // Emits one particle per tick while counting SmokeTicks down from 10 to 0.
                int smokeTicks = getPersistentData().m_128451_("SmokeTicks");
                if (smokeTicks > 0) { ((ServerLevel) m_9236_()).m_8767_(ParticleTypes.f_123759_, m_20185_(), m_20188_(), m_20189_(), 1, 0.05, 0.05, 0.05, 0.05);
                    getPersistentData().m_128405_("SmokeTicks", smokeTicks - 1); }
                LivingEntity owner = m_269323_();
                if (owner != null && owner.m_9236_() == m_9236_()) {
                    // Aims at the owner's position jittered by -1..1 on each axis and normalised.
                    // The motion gains 0.1 of that direction, plus 0.1 upward while the squid is
                    // below the owner's height + 2, and the result is then scaled by motionSpeed.
                    Vec3 offset = owner.m_20182_().m_82520_(f_19796_.m_188503_(3) - 1, f_19796_.m_188503_(3) - 1, f_19796_.m_188503_(3) - 1).m_82546_(m_20182_()).m_82541_();
                    m_20256_(m_20184_().m_82549_(offset.m_82490_(0.1)).m_82520_(0, m_20186_() < owner.m_20186_() + 2D ? 0.1D : 0D, 0).m_82490_(motionSpeed));
                    if (m_20280_(owner) > 225D) teleportNear(owner);
                }
            }
            // Body yaw eases 10% per tick toward the heading of the current motion. squidYaw spins
            // by 1.5π·pulse, and pitch eases toward the motion's elevation.
            Vec3 motion = m_20184_(); f_20883_ += Mth.m_14177_((float) -Math.toDegrees(Math.atan2(motion.f_82479_, motion.f_82481_)) - f_20883_) * 0.1F; m_146922_(f_20883_);
            squidYaw += (float) Math.PI * pulse * 1.5F; squidPitch += ((float) -Math.toDegrees(Math.atan2(motion.m_165924_(), motion.f_82480_)) - squidPitch) * 0.1F;
        }
    }
    /**
     * Tries up to 12 spots between -2 and +2 horizontally and +1 to +3 above the owner, shifting
     * the bounding box by the same offset. The first spot that passes all three level checks is
     * used and motion is zeroed. If all 12 fail nothing moves, and the next tick retries while the
     * squid is still far away.
     */
    private void teleportNear(LivingEntity owner) {
        for (int i = 0; i < 12; i++) {
            Vec3 destination = owner.m_20182_().m_82520_(f_19796_.m_188503_(5) - 2, f_19796_.m_188503_(3) + 1, f_19796_.m_188503_(5) - 2);
            BlockPos position = BlockPos.m_274446_(destination); AABB box = m_20191_().m_82383_(destination.m_82546_(m_20182_()));
            if (m_9236_().m_46805_(position) && m_9236_().m_6857_().m_61935_(box) && m_9236_().m_45756_(this, box)) { m_20219_(destination); m_20256_(Vec3.f_82478_); return; }
        }
    }
    /**
     * Drops 1 + random(3 + looting) of Items.f_42532_, so looting 0 gives 1 to 3. Negative looting
     * is treated as 0.
     */
    @Override protected void m_7472_(DamageSource source, int looting, boolean recent) { m_19983_(new ItemStack(Items.f_42532_, 1 + f_19796_.m_188503_(3 + Math.max(0, looting)))); super.m_7472_(source, looting, recent); }
    @Override public void m_7380_(CompoundTag tag) { super.m_7380_(tag); tag.m_128359_("Tobacco", f_19804_.m_135370_(TOBACCO)); tag.m_128405_("SmokeClock", smokeClock); }
    /**
     * Restores the tobacco id only if it parses, is registered and is still a Tobacco item. The
     * clock is clamped to 0..399 to keep its range, and m_21837_ is resynced from m_21827_ as the
     * interaction code does.
     */
    @Override public void m_7378_(CompoundTag tag) { super.m_7378_(tag); if (tag.m_128425_("Tobacco", Tag.TAG_STRING)) { ResourceLocation id = ResourceLocation.m_135820_(tag.m_128461_("Tobacco")); if (id != null && ForgeRegistries.ITEMS.containsKey(id) && isTobacco(new ItemStack(ForgeRegistries.ITEMS.getValue(id)))) f_19804_.m_135381_(TOBACCO, id.toString()); } smokeClock = Mth.m_14045_(tag.m_128451_("SmokeClock"), 0, 399); m_21837_(m_21827_()); }
}
