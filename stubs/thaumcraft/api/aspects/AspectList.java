// Stand-in for Thaumcraft's API AspectList (tc4revival): only the members Thaumic Concilium calls.
package thaumcraft.api.aspects;

import java.util.LinkedHashMap;
import java.util.Map;

public class AspectList {
    private final Map<Aspect, Integer> aspects = new LinkedHashMap<>();

    public AspectList add(Aspect aspect, int amount) {
        aspects.merge(aspect, amount, Integer::sum);
        return this;
    }

    /** Takes up to amount away; an aspect that reaches zero leaves the list. */
    public AspectList remove(Aspect aspect, int amount) {
        int left = getAmount(aspect) - amount;
        if (left <= 0) {
            aspects.remove(aspect);
        } else {
            aspects.put(aspect, left);
        }
        return this;
    }

    public int getAmount(Aspect aspect) {
        return aspects.getOrDefault(aspect, 0);
    }

    public Aspect[] getAspects() {
        return aspects.keySet().toArray(new Aspect[0]);
    }

    public int size() {
        return aspects.size();
    }

    public AspectList copy() {
        AspectList copy = new AspectList();
        copy.aspects.putAll(aspects);
        return copy;
    }
}
