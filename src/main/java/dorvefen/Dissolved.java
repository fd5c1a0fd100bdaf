/*
 * Defines a hostile mob that is immune to almost all damage, attacks for its attack attribute
 * value, and drops void seeds. The mob can be killed outright by a casting wand with the portable
 * hole focus attached. While it has a live target, every 200 ticks on the server it spawns an
 * UpcomingHole at the target's position. Death bursts sparkle effects on the server side, and goal
 * and targeting setup is delegated to ConciliumHostile helpers.
 */
package dorvefen;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import tc4revival.content.CastingWandItem;
import tc4revival.content.MaterialType;
import tc4revival.content.TCItems;
import tc4revival.content.TCSounds;
import tc4revival.content.WandFocusItem;

import thaumcraft.api.fx.LegacyEffects;

public final class Dissolved extends ConciliumHostile {
    public Dissolved(EntityType<? extends Dissolved> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder attributes() {
        return Monster.m_33035_()
            .m_22268_(Attributes.f_22277_, 32.0D)
            .m_22268_(Attributes.f_22279_, 0.5D)
            .m_22268_(Attributes.f_22276_, 60.0D)
            .m_22268_(Attributes.f_22281_, 10.0D);
    }

    @Override
    protected void m_8099_() {
        basicGoals(0.4D, false);
    }

    @Override
    protected void targets() {
        legacyTargets(true, false, true, true);
    }

    // Only the two damage types below can hurt it.
    @Override
    public boolean m_6673_(DamageSource source) {
        // The two checks are joined with || to the base rule, so even those two types are blocked
        // whenever super.m_6673_ reports invulnerability.
        return !source.m_276093_(DamageTypes.f_268724_)
            && !source.m_276093_(DamageTypes.f_268612_)
            || super.m_6673_(source);
    }

    @Override
    public boolean m_7327_(Entity target) {
        m_6674_(InteractionHand.MAIN_HAND);
        // Damage equals the current f_22281_ attribute value, 10 with the builder above unless
        // modifiers change it.
        return target.m_6469_(m_269291_().m_269341_(), (float) m_21133_(Attributes.f_22281_));
    }

    @Override
    public void m_6667_(DamageSource source) {
        if (!m_9236_().f_46443_) {
            // Fifteen sparkles are spread over a box from -0.5 to 0.5 on x and z and from 0 to 2
            // on y around the mob's position, all with the same fixed color value.
            for (int i = 0; i < 15; ++i) {
                LegacyEffects.sparkle(
                    m_9236_(),
                    m_20182_().m_82520_(
                        f_19796_.m_188500_() - 0.5D,
                        f_19796_.m_188500_() * 2.0D,
                        f_19796_.m_188500_() - 0.5D
                    ),
                    0xA020F0,
                    1.0F,
                    1,
                    0.0F
                );
            }
        }
        super.m_6667_(source);
    }

    @Override
    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        ItemStack wand = player.m_21120_(hand);
        // The hand must hold a CastingWandItem whose attached focus matches the portable hole
        // focus; any other item falls through to the base interaction.
        if (wand.m_41720_() instanceof CastingWandItem && WandFocusItem.attached(wand)
            .m_150930_(TCItems.PORTABLE_HOLE_FOCUS.get())) {
            if (!m_9236_().f_46443_) {
                // A 9000 damage hit is applied on the server only; it still passes through m_6673_
                // above, so it lands only if its source is one that method lets through.
                m_6469_(m_269291_().m_269341_(), 9000.0F);
            }
            return InteractionResult.m_19078_(m_9236_().f_46443_);
        }
        return super.m_6071_(player, hand);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The spawn runs when f_19797_ is a multiple of 200, so a target lost in between means
        // that interval is skipped rather than delayed.
        if (!m_9236_().f_46443_
            && m_6084_()
            && f_19797_ % 200 == 0
            && m_5448_() != null
            && m_5448_().m_6084_()) {
            UpcomingHole hole = RemainingMobs.UPCOMING_HOLE.get().m_20615_(m_9236_());
            // The entity factory may return null, in which case nothing is spawned for this
            // interval.
            if (hole != null) {
                hole.m_20219_(m_5448_().m_20182_());
                m_9236_().m_7967_(hole);
            }
        }
    }

    @Override
    protected SoundEvent m_7515_() {
        return TCSounds.ELDRITCH_IDLE.get();
    }

    @Override
    protected SoundEvent m_5592_() {
        return TCSounds.ELDRITCH_DEATH.get();
    }

    @Override
    public int m_8100_() {
        return 100;
    }

    @Override
    protected void m_7472_(DamageSource source, int looting, boolean hit) {
        // The count is m_188503_(6) plus looting; with looting 2 it ranges over 2 to 7, and with
        // no looting a roll of 0 drops nothing.
        int seeds = f_19796_.m_188503_(6) + looting;
        if (seeds > 0) {
            m_19983_(new ItemStack(TCItems.material(MaterialType.VOID_SEED), seeds));
        }
        super.m_7472_(source, looting, hit);
    }
}
