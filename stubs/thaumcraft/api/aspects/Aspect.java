// Stand-in for Thaumcraft's API Aspect (tc4revival): only the members Thaumic Concilium calls.
package thaumcraft.api.aspects;

import java.util.LinkedHashMap;
import java.util.Map;

public class Aspect {
    public static final Map<String, Aspect> aspects = new LinkedHashMap<>();

    private final String tag;

    public Aspect(String tag) {
        this.tag = tag;
        aspects.put(tag, this);
    }

    public static Aspect getAspect(String tag) {
        return aspects.get(tag);
    }

    public String getTag() {
        return tag;
    }
}
