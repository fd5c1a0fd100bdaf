// J37: a Protobody thrown below the world hangs there and sheds its six protolimbs, which the thrower collects (SOLIDVOID);
// without Tainted Magic it just falls.
package dorvefen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.standin.StandInHost;
import thaumcraft.api.ThaumcraftApiHelper;

/**
 * Joins a player below the world at y -85, and the player drops a Protobody while taintedmagic is
 * left out of the mod set for three ticks. In that phase the body must be falling faster than 0.2
 * a tick and no limbs may exist. One more tick with all mods loaded must use up the body and leave
 * limbs of types 0 to 5. A further tick must give the thrower six limbs and the SOLIDVOID
 * research. Every entity in the search box except the thrower is removed afterwards.
 */
class ProtobodyTest {
    @Test
    void thrownIntoTheVoidItShedsSixLimbs() {
        StandInHost host = ConciliumHost.get();
        ServerPlayer thrower = host.join("Voidwalker", 12100.5, -85, 0.5);
        // The box spans y -140 to -40 and 40 blocks on each side of the drop point, so it catches
        // the falling body and the limbs it sheds.
        AABB around = new AABB(12060, -140, -40, 12140, -40, 40);
        Set<String> untainted = new TreeSet<>(host.settings.mods());
        untainted.remove("taintedmagic");
        try {
            thrower.m_20242_(true);
            thrower.m_146926_(90F);
            ConciliumHost.withMods(untainted, () -> {
                thrower.m_36176_(new ItemStack(ConciliumItems.PROTOBODY.get()), false);
                host.tick(3);
                return null;
            });
            ProtobodyDrop body = host.overworld.m_45976_(ProtobodyDrop.class, around).get(0);
            assertTrue(body.m_20184_().f_82480_ < -0.2, "it falls");
            assertTrue(host.overworld.m_45976_(Protolimb.class, around).isEmpty(), "no Tainted Magic, no limbs");

            host.tick(1);
            assertTrue(body.m_213877_(), "the last body is spent");
            var limbs = host.overworld.m_45976_(Protolimb.class, around);
            // Comparing sets requires all six types to be present, and a repeated type does not
            // make up for a missing one.
            assertEquals(Set.of(0, 1, 2, 3, 4, 5), limbs.stream().map(Protolimb::limbType).collect(Collectors.toSet()));
            // The limbs are collected one tick after they appear.
            host.tick(1);
            assertEquals(6, EtherealState.limbs(thrower));
            assertTrue(ThaumcraftApiHelper.isResearchComplete(thrower, "thaumicconcilium:SOLIDVOID"));
        } finally {
            for (Entity e : host.overworld.m_45976_(Entity.class, around)) if (e != thrower) e.m_146870_();
            host.server.m_6846_().m_11286_(thrower);
        }
    }
}
