/*
 * Hostile melee mob. Its attribute builder adds three fixed values on top of the monster defaults.
 * Its goals keep it afloat, let it attack and stroll, and steer its targeting toward players. On
 * death it drops Thaumcraft quicksilver.
 */
package dorvefen;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import tc4revival.content.MaterialType;
import tc4revival.content.TCItems;

/** A wandering body of living quicksilver; it leaves Thaumcraft quicksilver behind, the quicksilver crucible's fuel. */
public final class QuicksilverElemental extends Monster {
    public QuicksilverElemental(EntityType<? extends QuicksilverElemental> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder attributes() {
        return Monster.m_33035_().m_22268_(Attributes.f_22276_, 20.0)
                .m_22268_(Attributes.f_22279_, 0.3D).m_22268_(Attributes.f_22281_, 5.0D);
    }

    @Override
    protected void m_8099_() {
        // A lower number wins in the goal selector. Staying afloat (0) comes before attacking (2),
        // which comes before strolling (7) and looking around (8).
        f_21345_.m_25352_(0, new FloatGoal(this));
        f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.0D, false));
        f_21345_.m_25352_(7, new RandomStrollGoal(this, 1.0D));
        f_21345_.m_25352_(8, new LookAtPlayerGoal(this, Player.class, 8f));
        f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
        // In targeting, striking back at whatever hurt it (1) is tried before hunting the nearest
        // player (2).
        f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recent) {
        // The count is 1 plus a random integer below 2 + looting, with negative looting treated as
        // 0. Without looting that gives 1 or 2; looting 3 gives 1 to 5.
        m_19983_(new ItemStack(TCItems.material(MaterialType.QUICKSILVER), 1 + f_19796_.m_188503_(2 + Math.max(0, looting))));
        super.m_7472_(source, looting, recent);
    }
}
