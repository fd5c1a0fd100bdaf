// Stand-in for tc4revival's FocusUpgrade: only the members Thaumic Concilium calls.
package tc4revival.content;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;

/** A focus upgrade: its key and the numeric id a focus saves. Thaumcraft's own are built in, addons' come from data. */
public final class FocusUpgrade {
    private static final Map<String, FocusUpgrade> BY_KEY = new LinkedHashMap<>();

    public static final FocusUpgrade POTENCY = define("thaumcraft:potency", 0);
    public static final FocusUpgrade FRUGAL = define("thaumcraft:frugal", 1);
    public static final FocusUpgrade TREASURE = define("thaumcraft:treasure", 2);
    public static final FocusUpgrade ENLARGE = define("thaumcraft:enlarge", 3);
    public static final FocusUpgrade EXTEND = define("thaumcraft:extend", 7);
    public static final FocusUpgrade SILK_TOUCH = define("thaumcraft:silktouch", 8);

    public final String key;
    public final int id;

    private FocusUpgrade(String key, int id) {
        this.key = key;
        this.id = id;
    }

    public static synchronized FocusUpgrade define(String key, int id) {
        for (FocusUpgrade other : BY_KEY.values())
            if (other.id == id && !other.key.equals(key)) throw new IllegalStateException("Focus upgrade id " + id + " taken by " + other.key);
        return BY_KEY.computeIfAbsent(key, k -> new FocusUpgrade(k, id));
    }

    /** The upgrade with this key, read from data/NS/focus_upgrades/PATH.json ({"id": n}) on first use. */
    public static synchronized FocusUpgrade require(String key) {
        FocusUpgrade known = BY_KEY.get(key);
        if (known != null) return known;
        ResourceLocation location = ResourceLocation.parse(key);
        String path = "/data/" + location.m_135827_() + "/focus_upgrades/" + location.m_135815_() + ".json";
        try (InputStream input = FocusUpgrade.class.getResourceAsStream(path)) {
            if (input == null) throw new IllegalArgumentException("Unknown focus upgrade " + key);
            JsonObject json = JsonParser.parseReader(new InputStreamReader(input, StandardCharsets.UTF_8)).getAsJsonObject();
            return define(key, json.get("id").getAsInt());
        } catch (java.io.IOException e) {
            throw new IllegalArgumentException("Unreadable focus upgrade " + key, e);
        }
    }

    /** The id of one saved entry of a focus's "upgrade" list: by its key if it has one, else its id. */
    public static int savedId(CompoundTag entry) {
        if (entry.m_128441_("key")) {
            FocusUpgrade known = BY_KEY.get(entry.m_128461_("key"));
            if (known != null) return known.id;
        }
        return entry.m_128441_("id") ? entry.m_128451_("id") : -1;
    }

    @Override
    public String toString() {
        return key;
    }
}
