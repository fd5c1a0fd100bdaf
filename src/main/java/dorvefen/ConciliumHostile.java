/*
 * Base for hostile mobs that share one set of goals. A subclass calls basicGoals with its move
 * speed and whether it leaps. That adds floating, optional leaping, melee, restriction, strolling
 * and looking goals to f_21345_, then calls targets. targets is the overridable hook for target
 * choice; by default it runs legacyTargets, which fills f_21346_ with target goals.
 */
package dorvefen;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LeapAtTargetGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.MoveTowardsRestrictionGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import tc4revival.content.CultistEntity;

public abstract class ConciliumHostile extends Monster {
    protected ConciliumHostile(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        m_21553_(false);
    }

    /**
     * Each number is the slot passed to m_25352_. The leap goal, when asked for, sits at 2,
     * between floating at 0 and melee at 3, and slots 1 and 4 stay free. Target goals are added
     * last through targets.
     */
    protected void basicGoals(double speed, boolean leap) {
        f_21345_.m_25352_(0, new FloatGoal(this));
        if (leap) {
            f_21345_.m_25352_(2, new LeapAtTargetGoal(this, 0.63F));
        }
        f_21345_.m_25352_(3, new MeleeAttackGoal(this, speed, false));
        f_21345_.m_25352_(5, new MoveTowardsRestrictionGoal(this, speed));
        f_21345_.m_25352_(6, new RandomStrollGoal(this, speed));
        f_21345_.m_25352_(7, new LookAtPlayerGoal(this, Player.class, 8.0F));
        f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
        targets();
    }

    protected void targets() {
        legacyTargets(true, false, true, false);
    }

    /**
     * retaliate adds the HurtByTargetGoal at 1, and alert calls m_26044_ on it before adding.
     * sight reaches only the Thaumaturge and CultistEntity goals; the Player and MadThaumaturge
     * goals always pass true.
     */
    protected void legacyTargets(boolean retaliate, boolean alert, boolean sight, boolean mad) {
        if (retaliate) {
            HurtByTargetGoal hurt = new HurtByTargetGoal(this);
            if (alert) {
                hurt.m_26044_();
            }
            f_21346_.m_25352_(1, hurt);
        }
        f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
        // Slots after 2 are handed out in order. With mad, MadThaumaturge, Thaumaturge and
        // CultistEntity take 3, 4 and 5; without it, Thaumaturge and CultistEntity move up to 3
        // and 4.
        int priority = 3;
        if (mad) {
            f_21346_.m_25352_(priority++, new NearestAttackableTargetGoal<>(this, MadThaumaturge.class, true));
        }
        f_21346_.m_25352_(priority++, new NearestAttackableTargetGoal<>(this, Thaumaturge.class, sight));
        f_21346_.m_25352_(priority, new NearestAttackableTargetGoal<>(this, CultistEntity.class, sight));
    }
}
