// Stand-in for Thaumcraft's API (tc4revival) WandRod: only the members Thaumic Concilium calls.
package thaumcraft.api.wands;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/** A wand rod or staff core: its tag, vis capacity (centivis), kind, glow and the updates run while a wand of it is held. */
public final class WandRod {
    private static final Map<String, WandRod> RODS = new LinkedHashMap<>();
    private static final Map<String, List<BiConsumer<ItemStack, Player>>> UPDATES = new LinkedHashMap<>();

    public static final WandRod WOOD = define("wood", 2_500, false, false);
    public static final WandRod GREATWOOD = define("greatwood", 5_000, false, false);
    public static final WandRod SILVERWOOD = define("silverwood", 10_000, false, false);
    public static final WandRod GREATWOOD_STAFF = define("greatwood_staff", 12_500, true, false);

    public final String tag;
    private final int capacity;
    private final boolean staff;
    private final boolean glowing;

    private WandRod(String tag, int capacity, boolean staff, boolean glowing) {
        this.tag = tag;
        this.capacity = capacity;
        this.staff = staff;
        this.glowing = glowing;
    }

    public static WandRod define(String tag, int capacity, boolean staff, boolean glowing) {
        WandRod rod = new WandRod(tag, capacity, staff, glowing);
        RODS.put(tag, rod);
        return rod;
    }

    public static WandRod find(String tag) {
        return RODS.get(tag);
    }

    public static void registerUpdate(String tag, BiConsumer<ItemStack, Player> update) {
        UPDATES.computeIfAbsent(tag, key -> new ArrayList<>()).add(update);
    }

    public int capacity() {
        return capacity;
    }

    public boolean staff() {
        return staff;
    }

    /** Whether the rod's material glows (drawn at full light). */
    public boolean glowing() {
        return glowing;
    }

    /** Runs the updates registered for this rod on the held wand. */
    public void update(ItemStack wand, Player player) {
        for (BiConsumer<ItemStack, Player> update : UPDATES.getOrDefault(tag, List.of())) update.accept(wand, player);
    }
}
