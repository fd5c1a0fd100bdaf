// Stand-in for tc4revival's EldritchArcEffects: only the members Thaumic Concilium calls.
package tc4revival.client;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Eldritch arcs between two points; the stand-in records them. */
public final class EldritchArcEffects {
    public record Arc(Level level, Vec3 from, Vec3 to, float red, float green, float blue, float height) {
    }

    private static final List<Arc> EMITTED = Collections.synchronizedList(new ArrayList<>());

    private EldritchArcEffects() {
    }

    public static List<Arc> emitted() {
        return EMITTED;
    }

    public static void emit(Level level, Vec3 from, Vec3 to, float red, float green, float blue, float height) {
        EMITTED.add(new Arc(level, from, to, red, green, blue, height));
    }
}
