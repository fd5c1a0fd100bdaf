// Stand-in for tc4revival's ClientFocusEffects: only the members Thaumic Concilium calls.
package tc4revival.client;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import tc4revival.network.FocusEffectPacket;
import tc4revival.network.RunicChargePacket;

/** Client focus effects; the host has no particles to spawn for them. */
public final class ClientFocusEffects {
    private ClientFocusEffects() {
    }

    public static void wispBirth(Level level, Vec3 at) {
    }

    public static void wispMote(Level level, Vec3 at, int color) {
    }

    public static void play(FocusEffectPacket packet) {
    }

    public static void runicCharge(RunicChargePacket packet) {
    }
}
