// J68: a Protolimb touching a player is absorbed as one more limb, the sixth completing SOLIDVOID; a spectator
// is passed by.
package dorvefen;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.standin.StandInHost;
import thaumcraft.api.ThaumcraftApiHelper;

/**
 * Seeds the player's ethereal state with five limbs and spawns a Protolimb half a block above the
 * player twice. In spectator mode the limb must still be alive after a tick and the count stays 5.
 * In survival mode it must be gone after a tick, the count must reach 6 and SOLIDVOID must be
 * complete. The limb from the spectator phase stays in the world until finally, which removes
 * every other entity in the box and then the player.
 */
class ProtolimbTest {
    @Test
    void theSixthLimbCompletesSolidVoid() {
        StandInHost host = ConciliumHost.get();
        ServerPlayer player = host.join("Protobody", 8000.5, 64, 200.5);
        player.m_20242_(true);
        AABB around = new AABB(7980, 40, 180, 8020, 90, 220);
        try {
            // The saved state needs only the limbs key; five makes the next limb absorbed the
            // sixth.
            CompoundTag state = new CompoundTag();
            state.m_128405_("limbs", 5);
            EtherealState.save(player, state);
            player.f_8941_.m_143473_(GameType.SPECTATOR);
            Protolimb limb = limb(host, player);
            host.tick(1);
            assertTrue(limb.m_6084_(), "a spectator is passed by");
            assertEquals(5, EtherealState.limbs(player));

            player.f_8941_.m_143473_(GameType.SURVIVAL);
            limb = limb(host, player);
            host.tick(1);
            assertTrue(limb.m_213877_(), "it is absorbed");
            assertEquals(6, EtherealState.limbs(player));
            assertTrue(ThaumcraftApiHelper.isResearchComplete(player, "thaumicconcilium:SOLIDVOID"));
        } finally {
            for (Entity e : host.overworld.m_45976_(Entity.class, around)) if (e != player) e.m_146870_();
            player.m_146870_();
        }
    }

    /**
     * A new limb is built on each call, because the one from the spectator phase is still alive.
     */
    private static Protolimb limb(StandInHost host, ServerPlayer player) {
        Protolimb limb = ConciliumEntities.PROTOLIMB.get().m_20615_(host.overworld);
        // The offset of 0.5 upward from the player's position places the limb where it touches the
        // player.
        limb.m_146884_(player.m_20182_().m_82520_(0, 0.5, 0));
        host.overworld.m_7967_(limb);
        return limb;
    }
}
