/*
 * A rideable golem that a player mounts by interacting with it and steers with their movement
 * input and yaw. When that player swings a casting wand, the golem acts on the wand's focus: an
 * excavation focus breaks a 5x5 face of blocks with a tool built on the spot, and the
 * wrath-attraction focus strikes nearby living things. The action field is a shared cooldown:
 * animate sets it to 6, each m_8107_ call counts it down, and a new action starts only at zero,
 * with entity event 4 copying the value to clients. On the server the golem also keeps a home
 * anchor, set on its first step or loaded from NBT, and jumps back near it when it strays or is
 * stuck.
 */
package dorvefen;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.AbstractGolem;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.AttackEntityEvent;

import tc4revival.content.CastingWandItem;
import tc4revival.content.ExcavationFocusItem;
import tc4revival.content.FocusUpgrade;
import tc4revival.content.TCItems;
import tc4revival.content.WandFocusItem;

public final class GolemBydlo extends AbstractGolem {
    /**
     * Home position; null until the first server step or a load fills it, then saved under
     * ConciliumHome as a packed long.
     */
    private BlockPos anchor;
    /**
     * Ticks left of the current attack animation and cooldown: 6 right after animate, then lowered
     * by one per m_8107_ call on both sides.
     */
    private int action;

    public GolemBydlo(EntityType<? extends GolemBydlo> type, Level level) {
        super(type, level);
        m_21530_();
        m_274367_(1F);
    }

    public static AttributeSupplier.Builder attributes() {
        return Mob.m_21552_().m_22268_(Attributes.f_22276_, 90).m_22268_(Attributes.f_22279_, .2).m_22268_(Attributes.f_22281_, 10);
    }

    public int action() { return action; }
    /**
     * True with no player passenger, or when the golem's Y is below the level's m_141937_ value.
     */
    public boolean inactive() { return m_6688_() == null || m_20186_() < m_9236_().m_141937_(); }

    @Override
    public LivingEntity m_6688_() {
        // Only a Player as first passenger counts as controller; any other passenger yields null,
        // which also makes inactive return true.
        return m_146895_() instanceof Player player ? player : null;
    }

    @Override
    protected boolean m_7310_(Entity passenger) {
        // Accepts a passenger only when there is none yet, and only a player.
        return !m_20160_() && passenger instanceof Player;
    }

    @Override
    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        // Sneaking players, players holding Items.f_42656_, and an already ridden golem fall
        // through to the default handling.
        if (!player.m_6144_() && !player.m_21120_(hand).m_150930_(Items.f_42656_) && !m_20160_()) {
            // Only the server mounts the player; the client returns the matching sided result
            // without changing state.
            if (!m_9236_().f_46443_) player.m_20329_(this);
            return InteractionResult.m_19078_(m_9236_().f_46443_);
        }
        return super.m_6071_(player, hand);
    }

    @Override
    protected Vec3 m_274312_(Player player, Vec3 input) {
        // The first input component is halved and the vertical one zeroed, so that direction moves
        // at half the rate of the third.
        return new Vec3(player.f_20900_ * .5, 0, player.f_20902_);
    }

    @Override
    protected float m_245547_(Player player) {
        // The ridden speed is the golem's own f_22279_ attribute, 0.2 by default.
        return (float) m_21133_(Attributes.f_22279_);
    }

    @Override
    protected void m_274498_(Player player, Vec3 input) {
        super.m_274498_(player, input);
        // The previous-yaw field is set to the new yaw right after, so the turn is not
        // interpolated from the old heading; pitch follows at half the player's.
        m_146922_(player.m_146908_());
        f_19859_ = m_146908_();
        m_146926_(player.m_146909_() * .5F);
        f_20885_ = f_20883_ = m_146908_();
    }

    @Override
    protected void m_19956_(Entity passenger, Entity.MoveFunction moveFunction) {
        // Entities that fail m_20363_ are not positioned.
        if (!m_20363_(passenger)) return;
        var radius = .5;
        // The seat sits 0.5 blocks along the body yaw: at f_20883_ = 90 degrees the angle is pi/2,
        // so x = 0.5 and z = 0, and the passenger lands at X + 0.5 with Z unchanged, 0.15 above
        // the summed ride offsets.
        var angle = f_20883_ * (float) (Math.PI / 180.0);
        var x = radius * Mth.m_14031_(angle);
        var z = radius * Mth.m_14089_(angle);
        moveFunction.m_20372_(passenger, m_20185_() + x, m_20186_() + m_6048_() + passenger.m_6049_() + .15, m_20189_() - z);
        // Keeps a living passenger's body rotation in line with the golem's.
        if (passenger instanceof LivingEntity living) living.f_20883_ = f_20883_;
    }

    @Override
    public void m_8107_() {
        super.m_8107_();
        // Runs before the client return, so the client copy set by event 4 also expires.
        if (action > 0) action--;
        if (m_9236_().f_46443_) return;
        // A golem with no saved home takes its current block as home.
        if (anchor == null) anchor = m_20183_();
        // Every second, come back when more than 48 blocks from home or stuck inside a block
        if (f_19797_ % 20 == 0 && (m_20238_(Vec3.m_82512_(anchor)) >= 2304 || m_5830_())) returnHome();
        // A new action needs a zero cooldown, a ServerPlayer controller and a true f_20911_ flag
        // on that player.
        if (action != 0 || !(m_6688_() instanceof ServerPlayer player) || !player.f_20911_) return;
        var stack = player.m_21205_();
        if (!(stack.m_41720_() instanceof CastingWandItem)) return;
        var focus = WandFocusItem.attached(stack);
        // An excavation focus is checked first; the wrath-attraction focus is only tested when it
        // is not one.
        if (focus.m_41720_() instanceof ExcavationFocusItem excavation) excavate(player, focus, excavation);
        else if (focus.m_150930_(ConciliumItems.WRATH_ATTRACTION.get())) {
            // The animation and cooldown start even when no target ends up being hit.
            animate();
            // Candidates lie in the golem's box grown by 2 horizontally and 1 vertically,
            // excluding the golem, the controller, dead entities, entities passing the
            // controller's m_7307_ check and tamed animals owned by the controller.
            var targets = m_9236_().m_6443_(LivingEntity.class, m_20191_().m_82377_(2, 1, 2), entity -> entity != this && entity != player
                    && entity.m_6084_() && !player.m_7307_(entity) && !(entity instanceof TamableAnimal tame && tame.m_21830_(player)));
            for (var target : targets) {
                // Other players are skipped when the controller's m_7099_ check against them
                // fails.
                if (target instanceof Player victim && !player.m_7099_(victim)) continue;
                if (!m_21574_().m_148306_(target)) continue;
                // Posting an AttackEntityEvent as the controller lets other handlers cancel the
                // hit on this target alone.
                if (MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(player, target))) continue;
                m_7327_(target);
            }
        }
    }

    private void animate() {
        action = 6;
        // Entity event 4 makes clients set the same 6-tick action through m_7822_.
        m_9236_().m_7605_(this, (byte) 4);
        m_5496_(SoundEvents.f_12057_, 1, 1);
    }

    @Override
    public void m_7822_(byte id) {
        // Event 4 mirrors the attack animation on the client
        if (id == 4) action = 6;
        else super.m_7822_(id);
    }

    @Override
    public boolean m_7327_(Entity entity) {
        // Damage is 10 plus a random 0 to 14, so 10 to 24 per hit, with this golem as the source.
        var hit = entity.m_6469_(m_269291_().m_269333_(this), 10 + f_19796_.m_188503_(15));
        if (hit) {
            // Only a hit that lands adds 0.4 upward velocity and sets f_19864_ on the target.
            entity.m_20256_(entity.m_20184_().m_82520_(0, .4, 0));
            entity.f_19864_ = true;
        }
        return hit;
    }

    private void returnHome() {
        // Scans the 3x3x3 around the anchor, top layer first, and moves to the first spot that is
        // loaded, within the world border, above a block passing m_60783_ on its UP face, and
        // where the golem's box shifted to that block's centre passes m_45756_.
        for (var y = 1; y >= -1; y--) for (var x = -1; x <= 1; x++) for (var z = -1; z <= 1; z++) {
            var pos = anchor.m_7918_(x, y, z);
            if (m_9236_().m_46805_(pos) && m_9236_().m_6857_().m_61937_(pos) && m_9236_().m_8055_(pos.m_7495_())
                    .m_60783_(m_9236_(), pos.m_7495_(), Direction.UP) && m_9236_().m_45756_(this,
                    m_20191_().m_82386_(pos.m_123341_() + .5 - m_20185_(), pos.m_123342_() - m_20186_(), pos.m_123343_() + .5 - m_20189_()))) {
                m_6021_(pos.m_123341_() + .5, pos.m_123342_(), pos.m_123343_() + .5);
                // Resets the m_21573_ state after the jump.
                m_21573_().m_26573_();
                // If no spot qualifies the golem stays where it is, and the check runs again 20
                // ticks later.
                return;
            }
        }
    }

    private void excavate(ServerPlayer player, ItemStack focus, ExcavationFocusItem item) {
        var level = player.m_284548_();
        var start = player.m_146892_();
        // The reach is 5 blocks along the look vector; all 11 points at tenths of that segment
        // must be in loaded blocks, or nothing happens.
        var end = start.m_82549_(player.m_20154_().m_82490_(5));
        for (var step = 0; step <= 10; step++) if (!level.m_46805_(BlockPos.m_274446_(start.m_165921_(end, step / 10.0)))) return;
        var hit = level.m_45547_(new ClipContext(start, end, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player));
        // A miss or an entity hit ends the cast before any animation.
        if (hit.m_6662_() != HitResult.Type.BLOCK) return;
        var center = hit.m_82425_();
        // A fresh PRIMAL_CRUSHER stack acts as the breaking tool; if it is not effective on the
        // centre block, the whole cast is dropped.
        var tool = new ItemStack(TCItems.PRIMAL_CRUSHER.get());
        if (!effective(tool, level.m_8055_(center))) return;
        // Focus upgrades become enchantments on that tool: the treasure level is applied as is to
        // f_44987_, silk touch always at level 1.
        var fortune = item.upgradeLevel(focus, FocusUpgrade.TREASURE.id);
        var silk = item.upgradeLevel(focus, FocusUpgrade.SILK_TOUCH.id);
        if (fortune > 0) tool.m_41663_(Enchantments.f_44987_, fortune);
        if (silk > 0) tool.m_41663_(Enchantments.f_44985_, 1);
        animate();
        // Break a 5x5 square on the plane of the hit face
        for (var a = -2; a <= 2; a++) for (var b = -2; b <= 2; b++) {
            // The hit face's axis picks the plane: on a Y face, a = -2 and b = 1 give the offset
            // (-2, 0, 1); on an X face the same pair gives (0, 1, -2).
            var pos = switch (hit.m_82434_().m_122434_()) {
                case X -> center.m_7918_(0, b, a);
                case Y -> center.m_7918_(a, 0, b);
                case Z -> center.m_7918_(a, b, 0);
            };
            // Each failing block is skipped rather than ending the loop: unloaded, outside the
            // border, refused by m_7966_ for the player, or refused by m_36187_ for the player's
            // game mode.
            if (!level.m_46805_(pos) || !level.m_6857_().m_61937_(pos) || !level.m_7966_(player, pos)
                    || player.m_36187_(level, pos, player.f_8941_.m_9290_())) continue;
            var state = level.m_8055_(pos);
            // Air, blocks with negative destroy speed and blocks the tool is not effective on are
            // left in place.
            if (state.m_60795_() || state.m_60800_(level, pos) < 0 || !effective(tool, state)) continue;
            // A result of -1 from Forge's break event cancels this block only.
            if (ForgeHooks.onBlockBreakEvent(level, player.f_8941_.m_9290_(), player, pos) == -1) continue;
            // Drops are computed before removal, while the block entity still exists.
            var drops = Block.m_49874_(state, level, pos, level.m_7702_(pos), player, tool);
            // Silk touch removes experience; otherwise the fortune level feeds the experience
            // roll.
            var xp = silk > 0 ? 0 : state.getExpDrop(level, f_19796_, pos, fortune, 0);
            // If removal fails, no drops or experience are produced.
            if (!level.m_7471_(pos, false)) continue;
            for (var drop : drops) Block.m_49840_(level, pos, drop);
            if (xp > 0) state.m_60734_().m_49805_(level, pos, xp);
            // Fires level event 2001 with the broken state's id.
            level.m_46796_(2001, pos, Block.m_49956_(state));
        }
    }

    private static boolean effective(ItemStack tool, BlockState state) {
        // Used for both the centre block and every block in the square.
        return tool.m_41735_(state) && tool.m_41691_(state) > 1;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // A golem saved before any server step has no anchor, so no home is written.
        if (anchor != null) tag.m_128356_("ConciliumHome", anchor.m_121878_());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Without a saved home, the loaded position becomes home.
        anchor = tag.m_128441_("ConciliumHome") ? BlockPos.m_122022_(tag.m_128454_("ConciliumHome")) : m_20183_();
    }

    /**
     * Returns false whatever the distance.
     */
    @Override public boolean m_6785_(double distance) { return false; }
    @Override protected SoundEvent m_7975_(DamageSource source) { return SoundEvents.f_12008_; }
    @Override protected SoundEvent m_5592_() { return SoundEvents.f_12059_; }
    @Override protected void m_7355_(BlockPos pos, BlockState state) { m_5496_(SoundEvents.f_12010_, 1, 1); }
}
