// J46: the registered Flesh Crucible dissolves a Mad Thaumaturge that walks in, lets a player with flesh sip it back, hurts
// other creatures inside, and does nothing while powered by redstone.
package dorvefen;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.standin.StandInHost;

class FleshCrucibleTest {
    /**
     * Spawns the entity at the block's centre, 0.32 above its base, so it stands inside the
     * crucible.
     */
    static <T extends Entity> T inside(StandInHost host, EntityType<T> type, BlockPos pos) {
        T entity = type.m_20615_(host.overworld);
        entity.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.32, pos.m_123343_() + 0.5, 0, 0);
        host.overworld.m_7967_(entity);
        return entity;
    }

    @Test
    void theCrucibleDissolvesThaumaturgesAndFeedsFlesh() {
        StandInHost host = ConciliumHost.get();
        var level = host.overworld;
        BlockPos pos = new BlockPos(7000, 64, 40), side = pos.m_7918_(1, 0, 0);
        level.m_7731_(pos, ConciliumBlocks.FLESH_CRUCIBLE.get().m_49966_(), 3);
        // The block beside the crucible keeps it powered. Replacing it later is what lets the
        // crucible start working.
        level.m_7731_(side, Blocks.f_50330_.m_49966_(), 3);
        var crucible = (ConciliumCrucibleBlockEntity) level.m_7702_(pos);
        var mad = inside(host, ConciliumEntities.MAD_THAUMATURGE.get(), pos);
        var pig = inside(host, EntityType.f_20510_, pos);
        // A copy of the player's ethereal data is taken before the test changes it, and the
        // finally block saves it back.
        var before = EtherealState.data(host.player).m_6426_();
        try {
            host.tick(20);
            assertTrue(mad.m_6084_(), "redstone turns the crucible off");
            assertEquals(pig.m_21233_(), pig.m_21223_());
            level.m_7731_(side, Blocks.f_50016_.m_49966_(), 3);
            host.tick(20);
            assertTrue(mad.m_213877_());
            // One dissolved thaumaturge leaves an amount of 2 in the crucible.
            assertEquals(2, crucible.amount());
            assertTrue(pig.m_21223_() < pig.m_21233_(), "other creatures are hurt");
            pig.m_146870_();
            var tag = new net.minecraft.nbt.CompoundTag();
            tag.m_128405_("flesh", 3);
            EtherealState.save(host.player, tag);
            host.player.m_6021_(pos.m_123341_() + 0.5, pos.m_123342_() + 0.32, pos.m_123343_() + 0.5);
            // The small move of -0.01 in y is made right after the player is placed inside. The
            // sip it triggers is checked with no tick in between: flesh goes from 3 to 2 and the
            // amount from 2 to 1.
            host.player.m_6478_(net.minecraft.world.entity.MoverType.SELF, new Vec3(0, -0.01, 0));
            assertEquals(2, EtherealState.flesh(host.player), "a sip restores one flesh");
            assertEquals(1, crucible.amount());
        } finally {
            mad.m_146870_();
            pig.m_146870_();
            EtherealState.save(host.player, before);
            host.player.m_6021_(0.5, 64, 0.5);
            host.player.m_20256_(Vec3.f_82478_);
            host.player.f_19789_ = 0;
            level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
            level.m_7731_(side, Blocks.f_50016_.m_49966_(), 3);
        }
    }
}
