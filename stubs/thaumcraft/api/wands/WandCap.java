// Stand-in for Thaumcraft's API (tc4revival) WandCap: only the members Thaumic Concilium calls.
package thaumcraft.api.wands;

import java.util.LinkedHashMap;
import java.util.Map;

/** A wand cap: its tag and the percent it takes off vis costs. */
public final class WandCap {
    private static final Map<String, WandCap> CAPS = new LinkedHashMap<>();

    public static final WandCap IRON = define("iron", 0);
    public static final WandCap GOLD = define("gold", 10);
    public static final WandCap THAUMIUM = define("thaumium", 20);

    public final String tag;
    public final int discount;

    private WandCap(String tag, int discount) {
        this.tag = tag;
        this.discount = discount;
    }

    public static WandCap define(String tag, int discount) {
        WandCap cap = new WandCap(tag, discount);
        CAPS.put(tag, cap);
        return cap;
    }

    /** The cap with this tag; one not defined in code is read from data/NS/wand_caps/PATH.json ({"discount": n}). */
    public static synchronized WandCap find(String tag) {
        WandCap cap = CAPS.get(tag);
        com.google.gson.JsonObject json = cap == null ? WandRod.data(tag, "wand_caps") : null;
        return json == null ? cap : define(tag, json.get("discount").getAsInt());
    }
}
