// Stand-in for tc4revival's GolemReturnHomeGoal: only the members Thaumic Concilium calls.
package tc4revival.content;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.goal.Goal;

/** Walks an idle golem back beside its home when it strayed more than two blocks. */
public class GolemReturnHomeGoal extends Goal {
    private final GolemEntity golem;

    public GolemReturnHomeGoal(GolemEntity golem) {
        this.golem = golem;
        m_7021_(EnumSet.of(Goal.Flag.MOVE));
    }

    public boolean m_8036_() {
        BlockPos home = golem.homeInventory();
        return home != null && golem.m_21573_().m_26571_()
                && golem.m_20275_(home.m_123341_() + 0.5, home.m_123342_() + 0.5, home.m_123343_() + 0.5) > 4.0;
    }

    public void m_8056_() { // to the side of the home facing the golem, as the home itself is solid
        BlockPos home = golem.homeInventory();
        double dx = golem.m_20185_() - home.m_123341_() - 0.5, dz = golem.m_20189_() - home.m_123343_() - 0.5;
        BlockPos beside = Math.abs(dx) > Math.abs(dz) ? home.m_7918_(dx > 0 ? 1 : -1, 0, 0) : home.m_7918_(0, 0, dz > 0 ? 1 : -1);
        golem.m_21573_().m_26519_(beside.m_123341_() + 0.5, beside.m_123342_(), beside.m_123343_() + 0.5, golem.navigationSpeed());
    }

    public boolean m_8045_() {
        return !golem.m_21573_().m_26571_();
    }
}
