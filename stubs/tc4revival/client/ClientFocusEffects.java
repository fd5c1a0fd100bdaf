// Stand-in for tc4revival's ClientFocusEffects: only the members Thaumic Concilium calls.
package tc4revival.client;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import tc4revival.network.FocusEffectPacket;
import tc4revival.network.RunicChargePacket;

/** Client focus effects; the stand-in records them instead of spawning particles. */
public final class ClientFocusEffects {
    public record Effect(String kind, Vec3 at, Vec3 to, int color, float size) {
    }

    private static final List<Effect> PLAYED = Collections.synchronizedList(new ArrayList<>());
    private static final Map<Integer, RunicChargePacket> RUNIC = Collections.synchronizedMap(new HashMap<>());

    private ClientFocusEffects() {
    }

    public static List<Effect> played() {
        return PLAYED;
    }

    public static void wispBirth(Level level, Vec3 at) {
        PLAYED.add(new Effect("wisp_birth", at, at, 0xFFFFFF, 1.0F));
    }

    public static void wispMote(Level level, Vec3 at, int color) {
        PLAYED.add(new Effect("wisp_mote", at, at, color, 0.5F));
    }

    public static void play(FocusEffectPacket packet) {
        PLAYED.add(new Effect(packet.kind().name().toLowerCase(java.util.Locale.ROOT), packet.from(), packet.to(),
                packet.color(), packet.size()));
    }

    /** The last runic shield charge and maximum the server sent for an entity. */
    public static RunicChargePacket runicCharge(int entityId) {
        return RUNIC.get(entityId);
    }

    public static void runicCharge(RunicChargePacket packet) {
        RUNIC.put(packet.entityId(), packet);
    }
}
