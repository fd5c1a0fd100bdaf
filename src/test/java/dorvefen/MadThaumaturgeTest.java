// J65: the Mad Thaumaturge's egg spawns one armed with a void hoe or shovel; hurt, it climbs onto its attacker and
// strikes it from there.
package dorvefen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.standin.StandInHost;
import tc4revival.content.TCItems;
import tc4revival.content.VoidEquipment;

/**
 * Lays an 11 by 11 floor at y 63 around x 8000, z 240, and uses the mad egg on it through a joined
 * player. It expects exactly one MadThaumaturge there, holding a void hoe or shovel. Then, with a
 * creeper kept one block away and named as the attacker every 90 ticks, it waits up to 300 ticks
 * for the thaumaturge to ride the creeper. After that it waits up to 40 ticks for the creeper's
 * health to drop below 20. The finally block removes every entity in the box.
 */
class MadThaumaturgeTest {
    @Test
    void itRidesWhoeverHurtIt() {
        StandInHost host = ConciliumHost.get();
        // x 7995 to 8005 and z 235 to 245 centre the floor on the egg's target block at 8000, 240.
        for (int x = 7995; x < 8006; x++)
            for (int z = 235; z < 246; z++) host.overworld.m_7731_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_(), 3);
        ServerPlayer player = host.join("Madcap", 8003.5, 64, 243.5);
        AABB around = new AABB(7985, 50, 225, 8015, 80, 255);
        try {
            player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ConciliumItems.MAD_EGG.get()));
            // The hit is on the UP face of 8000, 63, 240, the floor block just placed, so the egg
            // is used on the floor.
            player.m_21205_().m_41661_(new UseOnContext(player, InteractionHand.MAIN_HAND,
                    new BlockHitResult(new Vec3(8000.5, 64, 240.5), Direction.UP, new BlockPos(8000, 63, 240), false)));
            List<MadThaumaturge> spawned = host.overworld.m_45976_(MadThaumaturge.class, around);
            assertEquals(1, spawned.size());
            MadThaumaturge mad = spawned.get(0);
            assertTrue(List.of(TCItems.voidTool(VoidEquipment.Tool.HOE), TCItems.voidTool(VoidEquipment.Tool.SHOVEL))
                    .contains(mad.m_21205_().m_41720_()), mad.m_21205_().toString());
            player.m_146870_();

            mad.m_21557_(true);
            Creeper creeper = EntityType.f_20558_.m_20615_(host.overworld);
            creeper.m_6034_(8001.5, 64, 240.5);
            creeper.m_21557_(true);
            host.overworld.m_7967_(creeper);
            host.tick(1);
            assertFalse(mad.m_20159_(), "nobody hurt it yet");
            // The loop stops at the first tick the thaumaturge is riding, or after 300 ticks;
            // hurts fall at t = 0, 90, 180 and 270, so each gap stays under the 100 ticks noted
            // below.
            for (int t = 0; t < 300 && !mad.m_20159_(); t++) {
                if (t % 90 == 0) { // hurt again before the memory of the attacker fades (100 ticks)
                    mad.m_6469_(mad.m_269291_().m_269333_(creeper), 1F);
                    mad.m_20256_(Vec3.f_82478_); // no knock-back out of reach
                }
                // Placing the creeper every tick keeps it one block east of the thaumaturge
                // wherever that one moves.
                creeper.m_6034_(mad.m_20185_() + 1, mad.m_20186_(), mad.m_20189_()); // within its reach of two blocks
                host.tick(1);
            }
            assertSame(creeper, mad.m_20202_());
            // 20F is taken as the creeper's untouched health; the loop ends at the first tick it
            // is lower, or after 40 ticks.
            for (int t = 0; t < 40 && creeper.m_21223_() == 20F; t++) host.tick(1);
            assertTrue(creeper.m_21223_() < 20F, "it strikes its mount");
        } finally {
            for (Entity e : host.overworld.m_45976_(Entity.class, around)) e.m_146870_();
        }
    }
}
