// Stand-in for tc4revival's AspectAmounts: only the members Thaumic Concilium calls.
package tc4revival.aspect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Aspect amounts in insertion order; an aspect whose amount drops to zero leaves. */
public final class AspectAmounts {
    private final LinkedHashMap<Aspect, Integer> amounts = new LinkedHashMap<>();

    public AspectAmounts add(Aspect aspect, int amount) {
        if (amount > 0) amounts.merge(aspect, amount, Integer::sum);
        return this;
    }

    /** Takes amount away if all of it is there; false leaves the amounts unchanged. */
    public boolean remove(Aspect aspect, int amount) {
        int have = amount(aspect);
        if (amount <= 0 || have < amount) return false;
        if (have == amount) amounts.remove(aspect);
        else amounts.put(aspect, have - amount);
        return true;
    }

    public int amount(Aspect aspect) {
        return amounts.getOrDefault(aspect, 0);
    }

    public List<Aspect> aspects() {
        return new ArrayList<>(amounts.keySet());
    }

    public Map<Aspect, Integer> view() {
        return Collections.unmodifiableMap(amounts);
    }

    public long total() {
        long total = 0;
        for (int value : amounts.values()) total += value;
        return total;
    }

    public int size() {
        return amounts.size();
    }

    public boolean isEmpty() {
        return amounts.isEmpty();
    }

    public AspectAmounts copy() {
        AspectAmounts copy = new AspectAmounts();
        copy.amounts.putAll(amounts);
        return copy;
    }

    @Override
    public String toString() {
        return amounts.toString();
    }
}
