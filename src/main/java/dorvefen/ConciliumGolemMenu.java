/*
 * Wraps the golem command screen for golems carrying this addon's assistant or valet task,
 * rebuilding the golem on the client from the entity id and visual tag sent when the screen opens.
 * The task is captured at construction and compared on every validity check, and button presses
 * are filtered by task and upgrades before they reach the parent menu.
 */
package dorvefen;

import java.util.Objects;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

import tc4revival.content.GolemEntity;
import tc4revival.content.GolemMenu;
import tc4revival.content.TCEntities;

/** Command screen wrapper for both the assistance core and the valet core. */
public final class ConciliumGolemMenu extends GolemMenu {
    private final ResourceLocation task;

    public ConciliumGolemMenu(int id, Inventory inventory, GolemEntity golem) {
        super(ConciliumGolems.MENU.get(), id, inventory, golem);
        this.task = golem.configuration().customTask();
    }

    @SuppressWarnings("unused")
    public ConciliumGolemMenu(int id, Inventory inventory, FriendlyByteBuf buffer) {
        this(id, inventory, opening(inventory, buffer));
    }

    private static GolemEntity opening(Inventory inventory, FriendlyByteBuf buffer) {
        // Reads the entity id first and the tag second, the order in which
        // ConciliumGolems.interact writes them; if the id does not resolve to a golem, a new one
        // is built only to carry the snapshot, and only that golem is passed to m_146870_.
        Entity tracked = inventory.f_35978_.m_9236_().m_6815_(buffer.readInt());
        CompoundTag snapshot = buffer.m_130260_();
        GolemEntity golem = tracked instanceof GolemEntity existing
            ? existing
            : new GolemEntity(TCEntities.GOLEM.get(), inventory.f_35978_.m_9236_());
        if (snapshot != null) {
            golem.state().applyVisualData(snapshot);
        }
        if (!(tracked instanceof GolemEntity)) {
            golem.m_146870_();
        }
        return golem;
    }

    public boolean valet() {
        return ConciliumGolems.VALET.equals(task);
    }

    @Override
    public boolean m_6875_(Player player) {
        return super.m_6875_(player)
            && ConciliumGolems.owned(golem(), player)
            && ConciliumGolems.ours(golem())
            && Objects.equals(task, golem().configuration().customTask());
    }

    @Override
    public boolean m_6366_(Player player, int button) {
        // Buttons 66 and 67 go to the parent for both tasks; every other button needs the valet
        // task, and 50 to 52 then pass without further checks.
        if (button == 66 || button == 67) {
            return super.m_6366_(player, button);
        }
        if (!valet()) {
            return false;
        }
        if (button >= 50 && button <= 52) {
            return super.m_6366_(player, button);
        }
        // Any other valet button must be an index below twice sampleCount() and needs a positive
        // upgrades(4) count; with sampleCount() of 3, buttons 0 to 5 pass and 6 fails.
        if (button < 0 || button >= sampleCount() * 2 || golem().configuration().upgrades(4) <= 0) {
            return false;
        }
        return super.m_6366_(player, button);
    }
}
