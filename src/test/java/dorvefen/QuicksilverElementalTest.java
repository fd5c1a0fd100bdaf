// J67: the Quicksilver Elemental and Red Powered Mind eggs spawn their mobs; slain, they leave quicksilver and the
// mind block.
package dorvefen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.standin.StandInHost;
import tc4revival.content.MaterialType;
import tc4revival.content.TCItems;

/**
 * Lays a stone row at y 63 from x 7995 to 8005 and runs one check per egg. Each egg is used on the
 * stone's top face at its x, and exactly one mob of the expected class must appear nearby. A blow
 * of 100 from the player must then make it drop the expected item within one tick. The two x
 * values, 7996 and 7999, keep the mobs three blocks apart. The finally block removes every entity
 * in the surrounding box, drops included.
 */
class QuicksilverElementalTest {
    @Test
    void eggsSpawnThemAndTheyDropTheirMatter() {
        StandInHost host = ConciliumHost.get();
        ServerPlayer player = host.join("Alchemist", 8003.5, 64, 270.5);
        AABB around = new AABB(7990, 50, 260, 8010, 80, 280);
        try {
            for (int x = 7995; x < 8006; x++) host.overworld.m_7731_(new BlockPos(x, 63, 270), Blocks.f_50069_.m_49966_(), 3);
            assertDrop(host, player, ConciliumItems.QUICKSILVER_EGG.get(), QuicksilverElemental.class, 7996, TCItems.material(MaterialType.QUICKSILVER));
            assertDrop(host, player, ConciliumItems.RED_MIND_EGG.get(), RedPoweredMind.class, 7999, ConciliumBlocks.RED_MIND.get().m_5456_());
        } finally {
            for (Entity e : host.overworld.m_45976_(Entity.class, around)) e.m_146870_();
        }
    }

    /**
     * The mob's simple name labels both assertions, so a failure shows which egg it came from.
     */
    private static void assertDrop(StandInHost host, ServerPlayer player, Item egg, Class<? extends LivingEntity> mob, int x, Item dropped) {
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(egg));
        // The use targets the top face of the stone at (x, 63, 270), with the hit point at y 64.
        player.m_21205_().m_41661_(new UseOnContext(player, InteractionHand.MAIN_HAND,
                new BlockHitResult(new Vec3(x + 0.5, 64, 270.5), Direction.UP, new BlockPos(x, 63, 270), false)));
        AABB at = new AABB(x - 1, 60, 268, x + 2, 70, 273);
        List<? extends LivingEntity> spawned = host.overworld.m_45976_(mob, at);
        assertEquals(1, spawned.size(), mob.getSimpleName());
        // A single blow of 100 from the player, then one tick before looking for drops.
        spawned.get(0).m_6469_(player.m_269291_().m_269075_(player), 100F);
        host.tick(1);
        // The match is by item identity, so a stack of any size counts.
        assertTrue(host.overworld.m_45976_(ItemEntity.class, at).stream().anyMatch(e -> e.m_32055_().m_41720_() == dropped), mob.getSimpleName());
    }
}
