// Stand-in for Thaumcraft's API (tc4revival) WandRod: only the members Thaumic Concilium calls.
package thaumcraft.api.wands;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;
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

    /** The rod with this tag; one not defined in code is read from data/NS/wand_rods/PATH.json ({"capacity": n, "staff": b}). */
    public static synchronized WandRod find(String tag) {
        WandRod rod = RODS.get(tag);
        JsonObject json = rod == null ? data(tag, "wand_rods") : null;
        return json == null ? rod : define(tag, json.get("capacity").getAsInt(), json.has("staff") && json.get("staff").getAsBoolean(), false);
    }

    /** A wand part's JSON on the class path, data/NS/FOLDER/PATH.json, or null. */
    static JsonObject data(String tag, String folder) {
        if (tag == null || tag.indexOf(':') < 0) return null;
        ResourceLocation location = ResourceLocation.parse(tag);
        try (InputStream input = WandRod.class.getResourceAsStream("/data/" + location.m_135827_() + "/" + folder + "/" + location.m_135815_() + ".json")) {
            return input == null ? null : JsonParser.parseReader(new InputStreamReader(input, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalArgumentException("Unreadable wand part " + tag, e);
        }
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
