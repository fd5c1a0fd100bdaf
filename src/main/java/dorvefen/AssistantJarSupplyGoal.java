/*
 * Refills an empty-handed golem with empty essentia jars from its home inventory for
 * AssistantCaptureGoal to use. The start test runs a simulated extraction, then m_8056_ repeats it
 * for real, hands the stack to the golem and opens the home inventory. The goal then runs for 5
 * ticks and closes that inventory when it stops.
 */
package dorvefen;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandler;

import tc4revival.content.GolemEntity;
import tc4revival.content.GolemInventoryViews;
import tc4revival.content.StoredAspectItem;
import tc4revival.content.TCItems;

public final class AssistantJarSupplyGoal extends Goal {
    private final GolemEntity golem;
    private BlockPos opened;
    private int ticks;

    public AssistantJarSupplyGoal(GolemEntity golem) {
        this.golem = golem;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    /**
     * Shared with the capture goal: an essentia jar item that is a StoredAspectItem with no stored
     * aspects.
     */
    public static boolean emptyJar(ItemStack stack) {
        return stack.m_150930_(TCItems.ESSENTIA_JAR.get())
                && stack.m_41720_() instanceof StoredAspectItem jar
                && jar.storedAspects(stack).isEmpty();
    }

    @Override
    public boolean m_183429_() {
        return true;
    }

    @Override
    public boolean m_8036_() {
        return ConciliumGolems.available(ConciliumGolems.ASSISTANT)
                && golem.carried().m_41619_()
                && golem.nearHomeAndIdle()
                && golem.f_19797_ % Math.max(1, golem.workDelay()) == 0
                && take(false);
    }

    /**
     * With move false the extraction is only simulated; with move true it is real. Returns true
     * for the first slot whose extracted stack is still an empty jar, taking at most the golem's
     * carry space or the stack's max size.
     */
    private boolean take(boolean move) {
        if (!(golem.m_9236_() instanceof ServerLevel level)) return false;
        IItemHandler storage = GolemInventoryViews.single(level, golem.homeInventory(), golem.homeFacing());
        if (storage == null) return false;
        for (int slot = 0; slot < storage.getSlots(); slot++) {
            if (!emptyJar(storage.getStackInSlot(slot))) continue;
            ItemStack taken = storage.extractItem(slot, Math.min(golem.carrySpace(), storage.getStackInSlot(slot)
                    .m_41741_()), !move);
            // The returned stack is checked again, so a slot that yields nothing or a different
            // item is passed over.
            if (emptyJar(taken)) {
                if (move) {
                    golem.carried(taken);
                    opened = golem.homeInventory();
                    golem.openInventory(opened);
                    // Keeps the goal alive for 5 ticks; if the real take finds nothing, ticks
                    // stays 0 and m_8045_ ends the goal at once.
                    ticks = 5;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void m_8056_() {
        ticks = 0;
        take(true);
    }

    @Override
    public boolean m_8045_() {
        return golem.workEnabled() && ticks > 0;
    }

    @Override
    public void m_8037_() {
        ticks--;
    }

    @Override
    public void m_8041_() {
        // Only an inventory opened by take is closed, and the field is cleared so it is never
        // closed twice.
        if (opened != null) {
            golem.closeInventory(opened);
            opened = null;
        }
    }
}
