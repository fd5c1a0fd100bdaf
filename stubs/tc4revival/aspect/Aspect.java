// Stand-in for tc4revival's Aspect: only the members Thaumic Concilium calls.
package tc4revival.aspect;

import java.util.List;

public final class Aspect {
    private final String tag;
    private final int color;
    private final List<Aspect> components;

    Aspect(String tag, int color, List<Aspect> components) {
        this.tag = tag;
        this.color = color;
        this.components = List.copyOf(components);
    }

    public String tag() {
        return tag;
    }

    public int color() {
        return color;
    }

    public List<Aspect> components() {
        return components;
    }

    public boolean primal() {
        return components.isEmpty();
    }

    @Override
    public String toString() {
        return tag;
    }
}
