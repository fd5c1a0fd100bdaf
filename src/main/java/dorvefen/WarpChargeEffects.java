/*
 * Client-side per-tick visuals for a warp charge, called from the charge's client tick. Every
 * third tick it draws a purple drain streak from the owner to the charge. Hysteria charges also
 * sometimes emit taint bursts.
 */
package dorvefen;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;

/** Client-side particle effects for warp charges. */
final class WarpChargeEffects {
    static void tick(WarpCharge charge) {
        Minecraft mc = Minecraft.m_91087_();
        Player owner = charge.owner();
        // Skips the tick when the charge is not in the client's current level, the game is paused,
        // or the owner cannot be resolved on this client.
        if (mc.f_91073_ != charge.m_9236_() || mc.m_91104_() || owner == null) {
            return;
        }
        if (charge.f_19797_ % 3 == 0) {
            // The streak starts at the owner, shifted down by a random 0 to 1 block, and ends half
            // a block above the charge.
            CrimsonDrainEffects.local(mc.f_91073_,
                    owner.m_20182_().m_82520_(0, mc.f_91073_.f_46441_.m_188500_() - 1, 0),
                    charge.m_20182_().m_82520_(0, 0.5, 0), 1, 1, 0x9929BD, 0.5f);
        }
        // Taint bursts happen only for hysteria charges, on about 1 tick in 8, and only while a
        // connection exists.
        if (!charge.hysteria() || mc.f_91073_.f_46441_.m_188503_(8) != 0 || mc.m_91403_() == null) {
            return;
        }
        // Builds one Taint packet locally and passes it to the particle handler ten times along
        // with the connection.
        ConciliumArcNetwork.Taint packet = new ConciliumArcNetwork.Taint(
                mc.f_91073_.m_46472_().m_135782_(), charge.m_20182_());
        for (int i = 0; i < 10; i++) {
            ConciliumParticleEffects.taint(packet, mc.m_91403_().m_104910_());
        }
    }

    private WarpChargeEffects() {
    }
}
