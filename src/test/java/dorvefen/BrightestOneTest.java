// J57: the Brightest One's attacks by aspect: vacuos zaps its target with void or digs a shaft of holes under him (not
// without mob griefing), tenebrae blinds every survival player near it for good, ignis throws ten fire shard powders;
// an attack now and then calls three to five wisps.
package dorvefen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.standin.StandInHost;
import tc4revival.content.TCArcane;
import tc4revival.content.WispEntity;
import thaumcraft.api.ThaumcraftApiHelper;

class BrightestOneTest {
    /**
     * The box holds the floor and the air above it; the helper and the cleanup remove every
     * non-player entity inside it.
     */
    private static final AABB AROUND = new AABB(17990, 40, -10, 18030, 90, 40);

    @Test
    void itsAttacksFollowItsAspect() {
        StandInHost host = ConciliumHost.get();
        // A 21 by 31 slab, six blocks deep from y 58 to 63, gives the vacuos attack room to dig
        // its shaft.
        for (int x = 18000; x < 18021; x++)
            for (int z = 0; z < 31; z++)
                for (int y = 58; y < 64; y++) host.overworld.m_7731_(new BlockPos(x, y, z), Blocks.f_50069_.m_49966_(), 3);
        ServerPlayer player = host.join("Sunblind", 18010.5, 64, 16.5), watcher = host.join("Watcher", 18004.5, 64, 16.5);
        player.m_20242_(true);
        // The watcher is made creative so the tenebrae check can show that creative players are
        // not blinded.
        watcher.f_8941_.m_143473_(GameType.CREATIVE);
        watcher.m_150110_().f_35937_ = true;
        // The mob griefing rule is kept as a handle, so it can be switched off for one check and
        // switched back on in finally.
        GameRules.BooleanValue griefing = host.overworld.m_46469_().m_46170_(GameRules.f_46132_);
        BlockPos under = new BlockPos(18010, 63, 16);
        try {
            // 20 health minus the 6.25 void damage leaves 13.75.
            until(host, player, "vacuos", () -> player.m_21223_() < 20F);
            assertEquals(13.75F, player.m_21223_(), 0.01F, "a void zap of 6.25");

            griefing.m_46246_(false, host.server);
            // With griefing off, a vacuos attack that leaves health at 20 is the dig attack rather
            // than the zap; two more ticks pass, and the block under the player must be unchanged.
            until(host, player, "vacuos", () -> player.m_21223_() == 20F);
            host.tick(2);
            assertSame(Blocks.f_50069_, host.overworld.m_8055_(under).m_60734_(), "no hole without mob griefing");
            griefing.m_46246_(true, host.server);

            // Three ticks after a dig with griefing on, holes run from y 63 down to 61 while y 60
            // is still solid, which shows the shaft grows one layer per tick.
            until(host, player, "vacuos", () -> player.m_21223_() == 20F);
            host.tick(3);
            for (int y = 63; y > 60; y--) assertSame(TCArcane.HOLE.get(), host.overworld.m_8055_(new BlockPos(18010, y, 16)).m_60734_(), "the shaft at " + y);
            assertSame(TCArcane.HOLE.get(), host.overworld.m_8055_(under.m_7918_(1, -1, 1)).m_60734_(), "three wide");
            assertSame(Blocks.f_50069_, host.overworld.m_8055_(new BlockPos(18010, 60, 16)).m_60734_(), "a layer a tick");

            until(host, player, "tenebrae", () -> player.m_21023_(MobEffects.f_19610_));
            MobEffectInstance blind = player.m_21124_(MobEffects.f_19610_);
            assertEquals(30, blind.m_19564_());
            assertTrue(blind.getCurativeItems().isEmpty(), "milk will not cure it");
            assertFalse(watcher.m_21023_(MobEffects.f_19610_), "a creative player is spared");

            until(host, player, "ignis", () -> host.overworld.m_45976_(FireShardPowder.class, AROUND).size() == 10);
            // Ignis attacks are repeated until wisps appear, because only some attacks call them;
            // each wisp's aspect must be one of the four listed tags.
            until(host, player, "ignis", () -> !host.overworld.m_45976_(WispEntity.class, AROUND).isEmpty());
            List<WispEntity> wisps = host.overworld.m_45976_(WispEntity.class, AROUND);
            assertTrue(wisps.size() >= 3 && wisps.size() <= 5, "it calls three to five wisps: " + wisps.size());
            assertTrue(wisps.stream().allMatch(w -> List.of("ignis", "aer", "vacuos", "tenebrae").contains(w.aspectTag())));
        } finally {
            griefing.m_46246_(true, host.server);
            for (Entity e : host.overworld.m_45976_(Entity.class, AROUND)) if (!(e instanceof ServerPlayer)) e.m_146870_();
            player.m_146870_();
            watcher.m_146870_();
        }
    }

    /**
     * Makes up to 40 attempts to see an attack of the given aspect. Each attempt clears the box,
     * heals the player to 20 and zeroes one of the player's fields, then spawns a fresh boss with
     * its type and AttackCounter 19 set by saving it to NBT, editing the tag and loading it back.
     * After one tick the condition decides whether this boss is returned or the next attempt
     * starts over.
     */
    private static BrightestOne until(StandInHost host, ServerPlayer player, String aspect, BooleanSupplier shown) {
        for (int i = 0; i < 40; i++) {
            for (Entity e : host.overworld.m_45976_(Entity.class, AROUND)) if (!(e instanceof ServerPlayer)) e.m_146870_();
            player.m_21153_(20F);
            player.f_19802_ = 0;
            BrightestOne boss = ConciliumEntities.BRIGHTEST.get().m_20615_(host.overworld);
            CompoundTag saved = boss.m_20240_(new CompoundTag());
            saved.m_128359_("Type", aspect);
            saved.m_128405_("AttackCounter", 19);
            boss.m_20258_(saved);
            boss.m_6034_(18010.5, 65, 10.5);
            host.overworld.m_7967_(boss);
            host.tick(1);
            if (shown.getAsBoolean()) return boss;
        }
        // Fails the test when none of the 40 attempts showed the expected effect.
        throw new AssertionError("no " + aspect + " attack shown");
    }
}
