// Stand-in for tc4revival's RunicShieldEvents: only the members Thaumic Concilium calls.
package tc4revival.content;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import thaumcraft.api.IRunicArmor;

/** Runic shields per player; the maximum is the runic charge of the worn armour and baubles. */
public final class RunicShieldEvents {
    private static final Map<UUID, RunicShieldState> STATES = new ConcurrentHashMap<>();

    private RunicShieldEvents() {
    }

    /** The player's shield, its equipment read from what the player wears now. */
    public static RunicShieldState state(ServerPlayer player) {
        RunicShieldState state = STATES.computeIfAbsent(player.m_20148_(), id -> new RunicShieldState());
        int capacity = 0;
        for (ItemStack worn : player.m_6168_())
            if (!worn.m_41619_() && worn.m_41720_() instanceof IRunicArmor armor) capacity += armor.getRunicCharge(worn);
        for (ItemStack worn : WandInventory.wornBaubles(player))
            if (worn.m_41720_() instanceof IRunicArmor armor) capacity += armor.getRunicCharge(worn);
        RunicShieldState.Equipment old = state.equipment();
        if (old.capacity() != capacity)
            state.equipment(new RunicShieldState.Equipment(capacity, old.charged(), old.kinetic(), old.healing(), old.emergency()));
        return state;
    }

    /** Adds charge, up to the maximum. */
    public static void restore(ServerPlayer player, float amount) {
        RunicShieldState state = state(player);
        state.charge(state.exactCharge() + amount);
    }
}
