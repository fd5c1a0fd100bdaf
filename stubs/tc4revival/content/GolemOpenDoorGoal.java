// Stand-in for tc4revival's GolemOpenDoorGoal: only the members Thaumic Concilium calls.
package tc4revival.content;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.state.BlockState;

/** Opens a door the golem stands in and shuts it when it has left. */
public class GolemOpenDoorGoal extends Goal {
    private final GolemEntity golem;
    private BlockPos door;

    public GolemOpenDoorGoal(GolemEntity golem) {
        this.golem = golem;
    }

    private boolean isDoor(BlockPos pos) {
        return golem.m_9236_().m_8055_(pos).m_60734_() instanceof DoorBlock;
    }

    public boolean m_8036_() {
        BlockPos here = golem.m_20183_();
        door = isDoor(here) ? here : isDoor(here.m_7494_()) ? here.m_7494_() : null;
        return door != null;
    }

    public boolean m_8045_() {
        return door != null && golem.m_20183_().m_123331_(door) < 4.0;
    }

    public void m_8056_() {
        setOpen(true);
    }

    public void m_8041_() {
        setOpen(false);
        door = null;
    }

    private void setOpen(boolean open) {
        BlockState state = golem.m_9236_().m_8055_(door);
        if (state.m_60734_() instanceof DoorBlock block) block.m_153165_(golem, golem.m_9236_(), state, door, open);
    }
}
