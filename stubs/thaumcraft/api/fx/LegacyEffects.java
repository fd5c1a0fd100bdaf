// Stand-in for Thaumcraft's API (tc4revival) LegacyEffects: only the members Thaumic Concilium calls.
package thaumcraft.api.fx;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Thaumcraft 4's particle effects; the stand-in records each one instead of drawing it. */
public final class LegacyEffects {
    public record Effect(Level level, String kind, Vec3 position, Vec3 motion, int color, float scale, int count) {
    }

    private static final List<Effect> EMITTED = Collections.synchronizedList(new ArrayList<>());

    private LegacyEffects() {
    }

    public static List<Effect> emitted() {
        return EMITTED;
    }

    public static void sparkle(Level level, Vec3 position, int color, float scale, int count, float gravity) {
        EMITTED.add(new Effect(level, "sparkle", position, new Vec3(0, -gravity, 0), color, scale, count));
    }

    public static void wisp(Level level, Vec3 position, int color, float scale, int count, float gravity, float motionY) {
        EMITTED.add(new Effect(level, "wisp", position, new Vec3(0, motionY - gravity, 0), color, scale, count));
    }

    public static void emit(Level level, String kind, Vec3 position, Vec3 motion, int color, float scale, int age,
            int count, float gravity, float motionY) {
        EMITTED.add(new Effect(level, kind, position, motion.m_82520_(0, motionY - gravity, 0), color, scale, count));
    }

    public static void wandBeam(Player player, Vec3 end, int type, int color, int impact, boolean reverse) {
        EMITTED.add(new Effect(player.m_9236_(), reverse ? "beam_reverse" : "beam", player.m_20182_(), end.m_82546_(player.m_20182_()),
                color, type, impact));
    }
}
