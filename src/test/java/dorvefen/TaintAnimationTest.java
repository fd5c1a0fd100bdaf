// J13: held, Taint Animation turns taint fibres nearby into a taintacle for vis; sneaking it makes a taint spider smart and sets it
// on the mob in sight; tainted mobs will not target its holder.
package dorvefen;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import tc4revival.content.*;

class TaintAnimationTest {
    @Test
    void animatesFibresAndSetsTheTaintOnTheTarget() {
        ServerPlayer player = Foci.caster("Animator", 700);
        ServerLevel level = player.m_284548_();
        BlockPos fibres = new BlockPos(3998, 64, 697);
        // Fibres placed within the area around the player, so the focus finds them on its first
        // act.
        level.m_7731_(fibres, TCArcane.TAINT_FIBRES.get().m_49966_(), 3);
        AABB area = new AABB(player.m_20183_()).m_82400_(20);
        try {
            ItemStack wand = Foci.wand(player, ConciliumItems.TAINT_ANIMATION.get(), 1000, "aqua terra perditio");
            wand.m_41682_(level, player, InteractionHand.MAIN_HAND);
            Foci.HOST.tick(10); // the focus acts once every 10 ticks of use
            assertTrue(level.m_8055_(fibres).m_60795_(), "the fibres are used up");
            assertEquals(1, level.m_45976_(TaintacleEntity.class, area).size());
            // 1000 − 900: one animation costs 100 aqua.
            assertEquals(900, Foci.vis(wand, "aqua"));

            Mob spider = TCEntities.TAINT_SPIDER.get().m_20615_(level), cow = EntityType.f_20557_.m_20615_(level);
            spider.m_6034_(4003.5, 64, 700.5);
            cow.m_6034_(4000.5, 64, 705.5);
            cow.m_21557_(true);
            level.m_7967_(spider);
            level.m_7967_(cow);
            // The target is set directly and must come back null, so the holder is refused however
            // the target is set.
            spider.m_6710_(player);
            assertNull(spider.m_5448_(), "tainted mobs ignore the holder");
            player.m_146926_(10F);
            // Sneaking switches the focus to its spider mode. Another 10 ticks give exactly one
            // more act.
            player.m_20260_(true);
            Foci.HOST.tick(10);
            assertTrue(spider.m_213877_());
            // The plain spider is gone, and the smart one that replaced it targets the cow.
            assertSame(cow, level.m_45976_(SmartTaintSpider.class, area).get(0).m_5448_());
        } finally {
            // Sneaking is reset even when an assertion fails, so a later test using this caster
            // does not start in spider mode.
            player.m_20260_(false);
            Foci.leave(player);
        }
    }
}
