// J68: the Dope Squid (only with Thaumic Bases' tobacco on) is tamed and healed with tobacco leaves, smokes its
// owner's tobacco to take 10 temporary warp, and drops ink; the Withered Botanist, struck, turns into mystical flowers
// (not by a mob's hand without mob griefing; egg only with Botania); a smart taint spider bites only what it is set on.
package dorvefen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;


import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.level.GameRules;
import net.minecraftforge.registries.ForgeRegistries;
import tc4revival.content.TCEntities;
import vazkii.botania.common.block.BotaniaFlowerBlock;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.standin.StandInHost;
import tbmodern.Configuration;
import tbmodern.ThaumicBases;
import tc4revival.research.KnowledgeSavedData;
import tc4revival.research.PlayerKnowledge.WarpKind;
import thaumcraft.api.research.ResearchCategories;

class RemainingMobsTest {
    @Test
    void theDopeSquidSmokesAwayItsOwnersWarp() {
        StandInHost host = ConciliumHost.get();
        // A copy of the loaded mods without thaumicbases, used for one run without Thaumic Bases.
        Set<String> noBases = new HashSet<>(host.settings.mods());
        noBases.remove("thaumicbases");
        assertFalse(ConciliumHost.withMods(noBases, () -> ResearchCategories.enabled("thaumicconcilium:DOPESQUID")), "no Thaumic Bases, no squid");
        assertTrue(ResearchCategories.enabled("thaumicconcilium:DOPESQUID"));
        // Turning tobacco off disables the research; it is set back to true at once because the
        // squid checks below need it on.
        Configuration.TOBACCO.set(false);
        assertFalse(ResearchCategories.enabled("thaumicconcilium:DOPESQUID"), "tobacco turned off");
        Configuration.TOBACCO.set(true);

        // Lays a 21 by 21 floor at y 63 that holds the squid and both players.
        for (int x = 18590; x < 18611; x++)
            for (int z = 0; z < 21; z++) host.overworld.m_7731_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_(), 3);
        // The stranger stands 4 blocks from the owner, both near the squid.
        ServerPlayer owner = host.join("Smoker", 18600.5, 64, 14.5), stranger = host.join("Stranger", 18596.5, 64, 14.5);
        DopeSquid squid = RemainingMobs.DOPE_SQUID.get().m_20615_(host.overworld);
        squid.m_6034_(18600.5, 65, 10.5);
        host.overworld.m_7967_(squid);
        // Bounds used both to find the ink drop and to remove every entity left over in finally.
        AABB around = new AABB(18580, 40, -10, 18620, 90, 30);
        try {
            owner.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ThaumicBases.TOBACCO_LEAVES, 2));
            // The owner's first leaf tames the squid and sets it sitting; the owner's stack goes
            // from 2 leaves to 1.
            owner.m_36157_(squid, InteractionHand.MAIN_HAND);
            assertTrue(squid.m_21830_(owner), "tamed with a leaf");
            assertTrue(squid.m_21827_(), "and told to sit");
            assertEquals(1, owner.m_21205_().m_41613_());
            stranger.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ThaumicBases.TOBACCO_LEAVES));
            // The stranger's leaf neither changes the owner nor is used up.
            stranger.m_36157_(squid, InteractionHand.MAIN_HAND);
            assertTrue(squid.m_21830_(owner), "a stranger's leaf does not win it");
            assertEquals(1, stranger.m_21205_().m_41613_());
            // Health is set to 20 so the heal shows: 20 + 5 = 25, and the owner's last leaf is
            // used up.
            squid.m_21153_(20F);
            owner.m_36157_(squid, InteractionHand.MAIN_HAND);
            assertEquals(25F, squid.m_21223_(), 0.01F, "its owner's leaf heals 5");
            assertTrue(owner.m_21205_().m_41619_());

            // A tobacco item in the owner's hand is loaded into the squid and read back through
            // tobacco().
            owner.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ThaumicBases.TOBACCO_FIGHTING));
            owner.m_36157_(squid, InteractionHand.MAIN_HAND);
            assertSame(ThaumicBases.TOBACCO_FIGHTING, squid.tobacco().m_41720_(), "loaded with tobacco");
            owner.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
            // A bare-hand click flips sitting; if it ends up sitting, one more click stands it up,
            // so the squid is not sitting for the smoking wait.
            boolean sitting = squid.m_21827_();
            owner.m_36157_(squid, InteractionHand.MAIN_HAND);
            assertNotEquals(sitting, squid.m_21827_(), "a bare hand toggles sitting");
            if (squid.m_21827_()) owner.m_36157_(squid, InteractionHand.MAIN_HAND);

            // Adds 15 temporary warp; the loop below waits for the value to leave exactly 15, so
            // the owner starts at 0.
            warp(host, owner, 15);
            // Ticks once at a time, up to 401 ticks, reading warp with a change of 0 until it is
            // no longer 15; one puff should leave 15 - 10 = 5.
            for (int t = 0; t < 401 && warp(host, owner, 0) == 15; t++) host.tick(1);
            assertEquals(5, warp(host, owner, 0), "a puff takes 10 temporary warp");
            assertTrue(owner.m_21023_(MobEffects.f_19600_), "the owner smokes its tobacco");

            // 100 damage kills the squid so its drops can be searched inside around.
            squid.m_6469_(squid.m_269291_().m_269341_(), 100F);
            assertTrue(host.overworld.m_45976_(ItemEntity.class, around).stream().anyMatch(e -> e.m_32055_().m_150930_(Items.f_42532_)), "ink");
        } finally {
            // Removes every non-player entity in the area, drops included; the two players are
            // removed on their own.
            for (Entity e : host.overworld.m_45976_(Entity.class, around)) if (!(e instanceof ServerPlayer)) e.m_146870_();
            owner.m_146870_();
            stranger.m_146870_();
        }
    }

    @Test
    void theWitheredBotanistLeavesFlowers() {
        StandInHost host = ConciliumHost.get();
        // A 21 by 11 floor at y 63; the flowers are counted, and later cleared, on the layer above
        // it at y 64.
        for (int x = 18695; x < 18716; x++)
            for (int z = 0; z < 11; z++) host.overworld.m_7731_(new BlockPos(x, 63, z), Blocks.f_50440_.m_49966_(), 3);
        Set<String> noBotania = new HashSet<>(host.settings.mods());
        noBotania.remove("botania");
        // With Botania dropped from the loaded mods, the mod's creative tab must not list the
        // botanist's spawn egg, matched by registry path.
        assertFalse(ConciliumHost.withMods(noBotania, () -> host.tabContents(ConciliumItems.TAB.getId())).stream()
                .anyMatch(s -> ForgeRegistries.ITEMS.getKey(s.m_41720_()).m_135815_().equals("withered_botanist_spawn_egg")), "no Botania, no egg");
        ServerPlayer player = host.join("Gardener", 18700.5, 64, 9.5);
        WitheredBotanist botanist = RemainingMobs.WITHERED_BOTANIST.get().m_20615_(host.overworld);
        botanist.m_6034_(18705.5, 64, 5.5);
        host.overworld.m_7967_(botanist);
        AABB around = new AABB(18690, 50, -10, 18720, 80, 20);
        // Held so mob griefing can be switched off for the creeper check and put back in finally
        // whatever happens.
        GameRules.BooleanValue griefing = host.overworld.m_46469_().m_46170_(GameRules.f_46132_);
        try {
            griefing.m_46246_(false, host.server);
            Creeper creeper = EntityType.f_20558_.m_20615_(host.overworld);
            // A hit of 1 sourced from a creeper, with mob griefing off, leaves the botanist alive.
            botanist.m_6469_(botanist.m_269291_().m_269333_(creeper), 1F);
            assertTrue(botanist.m_6084_(), "a mob cannot grief without mob griefing");
            griefing.m_46246_(true, host.server);

            // A player's strike removes the botanist and leaves Botania flowers.
            player.m_5706_(botanist);
            assertTrue(botanist.m_213877_());
            int flowers = 0;
            // Counts flower blocks in the 7 by 7 square at y 64 around the botanist's block at
            // 18705, 5: x 18702 to 18708 and z 2 to 8.
            for (BlockPos pos : BlockPos.m_121940_(new BlockPos(18702, 64, 2), new BlockPos(18708, 64, 8)))
                if (host.overworld.m_8055_(pos).m_60734_() instanceof BotaniaFlowerBlock) flowers++;
            assertTrue(flowers == 3 || flowers == 4, "three or four flowers: " + flowers);
        } finally {
            griefing.m_46246_(true, host.server);
            for (Entity e : host.overworld.m_45976_(Entity.class, around)) if (!(e instanceof ServerPlayer)) e.m_146870_();
            player.m_146870_();
            // Clears y 64 over the whole floor, flowers included.
            for (BlockPos pos : BlockPos.m_121940_(new BlockPos(18695, 64, 0), new BlockPos(18715, 64, 10))) host.overworld.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        }
    }

    @Test
    void aSmartTaintSpiderBitesOnlyWhatItIsSetOn() {
        StandInHost host = ConciliumHost.get();
        // A 21 by 21 floor at y 63 holding the player, both spiders and the cow.
        for (int x = 18795; x < 18816; x++)
            for (int z = 0; z < 21; z++) host.overworld.m_7731_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_(), 3);
        ServerPlayer player = host.join("Bait", 18805.5, 64, 10.5);
        Mob plain = TCEntities.TAINT_SPIDER.get().m_20615_(host.overworld);
        SmartTaintSpider smart = ConciliumEntities.SMART_TAINT_SPIDER.get().m_20615_(host.overworld);
        Mob cow = EntityType.f_20557_.m_20615_(host.overworld);
        plain.m_6034_(18800.5, 64, 10.5);
        smart.m_6034_(18810.5, 64, 10.5);
        // The cow stands one block from the smart spider along x and two along z, well away from
        // the player.
        cow.m_6034_(18811.5, 64, 12.5);
        cow.m_21557_(true);
        for (Mob mob : new Mob[] {plain, smart, cow}) host.overworld.m_7967_(mob);
        AABB around = new AABB(18790, 50, -10, 18820, 80, 30);
        try {
            for (int t = 0; t < 200 && plain.m_5448_() == null; t++) host.tick(1); // it looks on one tick in five, at random
            assertSame(player, plain.m_5448_(), "a taint spider hunts the player");
            // The smart spider has no target even after the plain one found the player.
            assertNull(smart.m_5448_(), "a smart one waits to be set on");
            // Even after the player strikes it, the smart spider takes no target within 5 ticks.
            player.m_5706_(smart);
            host.tick(5);
            assertNull(smart.m_5448_(), "nor pays back a blow");
            // Setting the target by hand is how the spider is set on the cow.
            smart.m_6710_(cow);
            // Ticks up to 60 times until the cow's health drops below its maximum.
            for (int t = 0; t < 60 && cow.m_21223_() == cow.m_21233_(); t++) host.tick(1);
            assertTrue(cow.m_21223_() < cow.m_21233_(), "it bites the mob it is set on");
            assertSame(cow, smart.m_5448_());
        } finally {
            for (Entity e : host.overworld.m_45976_(Entity.class, around)) if (!(e instanceof ServerPlayer)) e.m_146870_();
            player.m_146870_();
        }
    }

    /**
     * Applies change to the player's temporary warp inside a KnowledgeSavedData update and returns
     * the new amount, so a change of 0 only reads it; the player's random is passed as the
     * update's bound function.
     */
    private static int warp(StandInHost host, ServerPlayer player, int change) {
        return KnowledgeSavedData.get(host.server).update(player.m_20148_(), player.m_217043_()::m_188503_, k -> {
            k.changeWarp(WarpKind.TEMPORARY, change);
            return k.warp(WarpKind.TEMPORARY);
        });
    }
}
