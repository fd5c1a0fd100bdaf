/*
 * Turns a taint spider into a plain melee attacker. Its inherited goal setup is replaced: all
 * target goals and any existing melee goals are removed, then one melee attack goal is added.
 */
package dorvefen;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.level.Level;

import tc4revival.content.TaintSpiderEntity;

public final class SmartTaintSpider extends TaintSpiderEntity {
    public SmartTaintSpider(EntityType<? extends SmartTaintSpider> type, Level world) {
        super(type, world);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Every target goal is removed, so the spider no longer selects targets through its own
        // target goals.
        f_21346_.m_262460_(g -> true);
        // Only melee goals are dropped; the inherited movement goals stay.
        f_21345_.m_262460_(g -> g instanceof MeleeAttackGoal);
        // Speed 1, and it keeps chasing a target even when it loses sight of it.
        f_21345_.m_25352_(3, new MeleeAttackGoal(this, 1, true));
    }
}
