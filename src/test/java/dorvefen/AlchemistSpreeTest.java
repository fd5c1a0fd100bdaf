// J15: held with the ring, Alchemist Spree pays vis each tick, keeps one distortion field on the caster and turns the projectiles
// close by into their counterparts: a snowball into a frost shard, an egg into a taint spider.
package dorvefen;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import tc4revival.content.FrostShardEntity;
import tc4revival.content.TaintSpiderEntity;

class AlchemistSpreeTest {
    @Test
    void transmutesTheProjectilesNearby() {
        ServerPlayer player = Foci.caster("Alchemist", 600);
        Level level = player.m_9236_();
        // The asserts count only inside the caster's block grown by 8 in every direction.
        AABB area = new AABB(player.m_20183_()).m_82400_(8);
        // The spree runs only with the ring on. The finally block takes it off so later tests
        // start without it.
        Foci.ring(player, true);
        try {
            ItemStack wand = Foci.wand(player, ConciliumItems.ALCHEMIST_SPREE.get(), 1000, "aqua perditio ordo");
            wand.m_41682_(level, player, InteractionHand.MAIN_HAND);
            Projectile snowball = EntityType.f_20477_.m_20615_(level), egg = EntityType.f_20483_.m_20615_(level);
            snowball.m_6034_(4002.5, 65, 600.5);
            egg.m_6034_(3998.5, 65, 600.5);
            level.m_7967_(snowball);
            level.m_7967_(egg);
            Foci.HOST.tick(2);
            assertTrue(snowball.m_213877_() && egg.m_213877_());
            assertEquals(1, level.m_45976_(FrostShardEntity.class, area).size());
            assertEquals(1, level.m_45976_(TaintSpiderEntity.class, area).size());
            // After two ticks there is still exactly one field, so the spree keeps a single field
            // rather than adding one per tick.
            assertEquals(1, level.m_45976_(DistortionField.class, area).size());
            // 200 of the 1000 aqua loaded is gone after the use and two ticks.
            assertEquals(800, Foci.vis(wand, "aqua"), "paid each tick");
        } finally {
            Foci.ring(player, false);
            Foci.leave(player);
        }
    }
}
