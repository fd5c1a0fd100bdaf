// J29: holding use strikes and drains nearby mobs (heals the holder, wears the hammer); carried, it mends.
package dorvefen;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.standin.StandInHost;

/**
 * Lays a five-block stone strip so that a player at x 6060.5 and a creeper three blocks away stand
 * on ground. The player is set to 10 health and given a hammer whose damage is already 100. The
 * hammer spends one tick in hand before it is used, and one tick later the creeper must be down
 * 19, the player up by 2 and the damage above 100. After the player stops using it and 40 more
 * ticks pass, the damage must fall below that worn value. The finally block removes both entities
 * and clears the strip.
 */
class PontifexHammerTest {
    @Test
    void theHeldHammerDrainsAndMends() {
        StandInHost host = ConciliumHost.get();
        for (int x = 6059; x < 6064; x++) host.overworld.m_7731_(new BlockPos(x, 63, 0), Blocks.f_50069_.m_49966_(), 3);
        ServerPlayer player = host.join("Hammerer", 6060.5, 64, 0.5);
        Creeper near = EntityType.f_20558_.m_20615_(host.overworld);
        near.m_6034_(6063.5, 64, 0.5);
        near.m_21557_(true);
        host.overworld.m_7967_(near);
        ItemStack hammer = new ItemStack(CrimsonContent.HAMMER.get());
        hammer.m_41721_(100);
        player.m_21008_(InteractionHand.MAIN_HAND, hammer);
        player.m_21153_(10);
        try {
            host.tick(1); // in hand
            hammer.m_41682_(host.overworld, player, InteractionHand.MAIN_HAND);
            host.tick(1);
            assertEquals(near.m_21233_() - 19, near.m_21223_(), 0.01, "struck for 1 + 4 + the tier's 14");
            assertEquals(12, player.m_21223_(), 0.01, "drained into the holder");
            // The worn damage is saved so that mending is measured against it, not against the
            // starting 100.
            int worn = hammer.m_41773_();
            assertTrue(worn > 100, "worn");
            player.m_5810_();
            host.tick(40);
            assertTrue(hammer.m_41773_() < worn, "mends while carried");
        } finally {
            near.m_146870_();
            player.m_146870_();
            for (int x = 6059; x < 6064; x++) host.overworld.m_7731_(new BlockPos(x, 63, 0), Blocks.f_50016_.m_49966_(), 3);
        }
    }
}
