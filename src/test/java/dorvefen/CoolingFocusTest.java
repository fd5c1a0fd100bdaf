// J8: held in use, the Cooling focus throws a snowball for 3 aqua centivis every 7 ticks until the vis runs out; with refreeze, frost shards.
package dorvefen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import tc4revival.content.FocusUpgrade;
import tc4revival.content.FrostShardEntity;

class CoolingFocusTest {
    @Test
    void snowballsForAquaFrostShardsWithRefreeze() {
        ServerPlayer player = Foci.caster("Cooler", 100);
        // A box 50 blocks out from the player's block, used for every count of thrown entities.
        AABB area = new AABB(player.m_20183_()).m_82400_(50);
        try {
            ItemStack wand = Foci.wand(player, ConciliumItems.COOLING_FOCUS.get(), 10, "aqua");
            wand.m_41682_(Foci.HOST.overworld, player, InteractionHand.MAIN_HAND);
            Set<Entity> thrown = new HashSet<>();
            // Snowballs are gathered each tick into a set, so one seen over several ticks counts
            // once; 30 ticks at one throw per 7 leave room for more than three, so the count comes
            // from the vis: 3 × 3 = 9 of 10 aqua, leaving 1.
            for (int i = 0; i < 30; i++, Foci.HOST.tick(1)) thrown.addAll(Foci.HOST.overworld.m_45976_(Snowball.class, area));
            assertEquals(3, thrown.size(), "10 aqua pays three snowballs");
            assertEquals(1, Foci.vis(wand, "aqua"));
            assertFalse(player.m_6117_(), "out of vis, the use stops");

            FocusUpgrade p = FocusUpgrade.POTENCY;
            // The second wand holds 1000 each of aqua and aer, with four potency upgrades and the
            // refreeze upgrade.
            wand = Foci.wand(player, ConciliumItems.COOLING_FOCUS.get(), 1000, "aqua aer", p, p, p, p, FocusUpgrade.require("thaumicconcilium:refreeze"));
            wand.m_41682_(Foci.HOST.overworld, player, InteractionHand.MAIN_HAND);
            // The first run's snowballs are removed and the set cleared, so only this run's
            // entities are judged.
            thrown.forEach(Entity::m_146870_);
            thrown.clear();
            // Every kind of entity is collected here, the player included, so the checks below ask
            // whether a kind appears rather than count.
            for (int i = 0; i < 30; i++, Foci.HOST.tick(1)) thrown.addAll(Foci.HOST.overworld.m_45976_(Entity.class, area));
            assertTrue(thrown.stream().anyMatch(FrostShardEntity.class::isInstance), "refreeze throws frost shards");
            assertFalse(thrown.stream().anyMatch(Snowball.class::isInstance));
            // Any aer spent, not only aqua, shows that the refreeze cast draws on both.
            assertTrue(Foci.vis(wand, "aer") < 1000, "paid in aer too");
        } finally {
            // Runs even after a failed assertion, since the caster comes from the shared host.
            Foci.leave(player);
        }
    }
}
