// J73: a held witchwood wand turns Ars mana into vis every 100 ticks (40 for a staff), at the rod's and cap's price, gated; the parts join the tab; moonstone meteors fall near a player at night, seed ore, shooting stars strike.
package dorvefen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.github.minecraftschurlimods.arsmagicalegacy.api.ArsMagicaAPI;
import com.github.minecraftschurlimods.arsmagicalegacy.api.magic.IManaHelper;
import com.github.minecraftschurlimods.arsmagicalegacy.common.init.AMBlocks;

import fmmodern.ForbiddenConfig;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.standin.StandInHost;
import tc4revival.aspect.TCAspects;
import tc4revival.content.CastingWandItem;
import tc4revival.content.TCItems;

/**
 * Each test works on the shared ConciliumHost world at its own far x coordinate (26200 or 26300,
 * or no blocks at all) and undoes its blocks, entities, config flags or level times in a finally
 * block.
 */
class ArsLegacyTest {
    private static final String TC = "thaumicconcilium:";

    /** Holds the wand until the next recharge tick (every 100 ticks for a rod, 40 for a staff); the vis it took per primal. */
    private static int recharge(StandInHost host, ServerPlayer player, ItemStack wand, float mana) {
        // The mana is drained to zero and then raised to exactly the given amount, so every call
        // starts from a known value.
        IManaHelper helper = ArsMagicaAPI.get().getManaHelper();
        helper.decreaseMana(player, helper.getMana(player));
        helper.increaseMana(player, mana);
        player.m_21008_(InteractionHand.MAIN_HAND, wand);
        // The recharge period comes from the wand's rod: 40 ticks for a staff and 100 for any
        // other rod.
        int period = ((CastingWandItem) wand.m_41720_()).rod(wand).staff() ? 40 : 100;
        // Ticks one at a time until the player's tick count reaches a multiple of the period, or a
        // full period has passed; the i == 0 guard forces at least one tick even when the count
        // already sits on a multiple.
        for (int i = 0; i < period && (i == 0 || player.f_19797_ % period != 0); i++) host.tick(1);
        // Vis is read from the stack the main hand holds after ticking, and ordo serves as the
        // sample primal.
        return ((CastingWandItem) wand.m_41720_()).vis(player.m_21120_(InteractionHand.MAIN_HAND), TCAspects.catalog().require("ordo"));
    }

    private static ItemStack wand(String rod, String cap) {
        ItemStack wand = new ItemStack(TCItems.CASTING_WAND.get());
        // Only the rod id gets the namespace prefix here; the cap is stored as passed, so callers
        // prefix vinteum themselves and pass iron bare.
        wand.m_41784_().m_128359_("rod", TC + rod);
        wand.m_41784_().m_128359_("cap", cap);
        return wand;
    }

    @Test
    void aHeldWitchwoodWandTurnsManaIntoVis() {
        StandInHost host = ConciliumHost.get();
        BlockPos floor = new BlockPos(26200, 63, 0);
        // A block under the mage's join point at y 64 gives the mage ground to stand on; the
        // finally block sets it back.
        host.overworld.m_7731_(floor, Blocks.f_50069_.m_49966_(), 3);
        ServerPlayer mage = host.join("Mana Mage", 26200.5, 64, 0.5);
        IManaHelper mana = ArsMagicaAPI.get().getManaHelper();
        try {
            // 100 vis at 0.8 mana each costs 80 per primal, so all six primals take 480 of the
            // 1000 mana.
            assertEquals(100, recharge(host, mage, wand("witchwood", TC + "vinteum"), 1000));
            assertEquals(1000 - 6 * 80, mana.getMana(mage), 0.01, "100 vis of each primal at 0.8 mana");
            // The staff refills on its 40-tick period, and with an iron cap it costs 1 mana a vis,
            // so 600 of the 1000 go.
            assertEquals(100, recharge(host, mage, wand("witchwood_staff", "iron"), 1000));
            assertEquals(1000 - 6 * 100, mana.getMana(mage), 0.01, "a staff without vinteum pays 1 mana a vis");
            // At 1.4 mana a vis, one primal's 100 vis costs 140; 139 falls one short, and nothing
            // is given.
            assertEquals(0, recharge(host, mage, wand("witchwood", "iron"), 139), "too little mana for 100 vis at 1.4");
            assertEquals(0, recharge(host, mage, wand("greatwood", "iron"), 1000), "not a witchwood rod");
            // These config flags are global, so each is set back right after its check and again
            // in finally, in case an assertion fails in between.
            ForbiddenConfig.CROSS_WAND.set(false);
            assertEquals(0, recharge(host, mage, wand("witchwood", "iron"), 1000), "cross-mod wands are off");
            ForbiddenConfig.CROSS_WAND.set(true);
            // withMods runs the recharge with only the listed mods present; Ars Magica is not
            // among them, so the recharge must give nothing.
            assertEquals(0, ConciliumHost.withMods(Set.of("tc4revival", "thaumic_tinkerer", "curios", "forbidden_magic"),
                    () -> recharge(host, mage, wand("witchwood", "iron"), 1000)), "Ars Magica is absent");

            // Collects the registry id of every stack in the main creative tab, so the parts can
            // be checked by id.
            List<ResourceLocation> tab = host.tabContents(ResourceLocation.parse(TC + "main")).stream().map(s -> ForgeRegistries.ITEMS.getKey(s.m_41720_())).toList();
            List<String> parts = List.of("witchwood_rod", "witchwood_staff", "vinteum_cap", "base_essence_core", "high_essence_core", "pure_essence");
            for (String part : parts) assertTrue(tab.contains(ResourceLocation.parse(TC + part)), part);
            ForbiddenConfig.CROSS_MOD.set(false);
            // The tab is read again after CROSS_MOD is turned off, and the witchwood rod must be
            // gone from it.
            tab = host.tabContents(ResourceLocation.parse(TC + "main")).stream().map(s -> ForgeRegistries.ITEMS.getKey(s.m_41720_())).toList();
            assertFalse(tab.contains(ResourceLocation.parse(TC + "witchwood_rod")), "the parts leave the tab with cross-mod content off");
        } finally {
            ForbiddenConfig.CROSS_WAND.set(true);
            ForbiddenConfig.CROSS_MOD.set(true);
            mage.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
            host.server.m_6846_().m_11286_(mage);
            host.overworld.m_7731_(floor, Blocks.f_50016_.m_49966_(), 3);
        }
    }

    @Test
    void aMoonstoneMeteorSeedsOreAndAShootingStarStrikes() {
        StandInHost host = ConciliumHost.get();
        BlockPos target = new BlockPos(26300, 64, 0);
        // A floor 23 blocks long in x (-6 to 16) and 13 wide in z, laid one block below the
        // target, covers both the meteor's landing spot and the star's spot 10 blocks east.
        for (int x = -6; x <= 16; x++)
            for (int z = -6; z <= 6; z++) host.overworld.m_7731_(target.m_7918_(x, -1, z), Blocks.f_50069_.m_49966_(), 3);
        ConciliumMoonstoneMeteor meteor = ConciliumMoonstoneMeteor.TYPE.get().m_20615_(host.overworld), star = ConciliumMoonstoneMeteor.TYPE.get().m_20615_(host.overworld);
        Cow cow = EntityType.f_20557_.m_20615_(host.overworld);
        try {
            // The meteor starts 4.5 blocks east of the target at height 200 and is aimed at the
            // target; 120 ticks give it time to fall and land.
            meteor.m_6034_(target.m_123341_() + 4.5, 200, 0.5);
            meteor.target(target);
            host.overworld.m_7967_(meteor);
            host.tick(120);
            assertFalse(meteor.m_6084_(), "the meteor lands");
            int ore = 0;
            // Counts ore blocks in a 7 by 7 area around the target, from 2 below it to 4 above.
            for (BlockPos pos : BlockPos.m_121940_(target.m_7918_(-3, -2, -3), target.m_7918_(3, 4, 3)))
                if (host.overworld.m_8055_(pos).m_60713_(AMBlocks.MOONSTONE_ORE.get())) ore++;
            assertTrue(ore >= 1, "moonstone ore where the meteor fell");

            cow.m_6034_(target.m_123341_() + 10.5, 64, 0.5);
            cow.m_21557_(true);
            host.overworld.m_7967_(cow);
            // The star starts at height 100, directly above the cow 10 blocks east of the target,
            // and is aimed at that spot, so it comes down on the cow.
            star.m_6034_(target.m_123341_() + 10.5, 100, 0.5);
            star.target(target.m_7918_(10, 0, 0));
            star.shootingStar(true);
            host.overworld.m_7967_(star);
            host.tick(60);
            assertFalse(star.m_6084_());
            assertFalse(cow.m_6084_(), "the shooting star strikes what it falls on");
        } finally {
            List.of(meteor, star, cow).forEach(e -> e.m_146870_());
            // Clears x -8 to 18, y -3 to 6 and z -8 to 8 around the target, which covers the floor
            // and any ore the meteor seeded.
            for (BlockPos pos : BlockPos.m_121940_(target.m_7918_(-8, -3, -8), target.m_7918_(18, 6, 8)))
                host.overworld.m_7731_(pos.m_7949_(), Blocks.f_50016_.m_49966_(), 3);
        }
    }

    @Test
    void atNightNowAndThenAMeteorFallsNearAPlayer() throws ReflectiveOperationException {
        StandInHost host = ConciliumHost.get();
        // dayTime and gameTime are changed through reflection on Level's private fields and
        // restored in finally.
        java.lang.reflect.Field day = net.minecraft.world.level.Level.class.getDeclaredField("dayTime"), game = net.minecraft.world.level.Level.class.getDeclaredField("gameTime");
        day.setAccessible(true);
        game.setAccessible(true);
        long dayWas = day.getLong(host.overworld), gameWas = game.getLong(host.overworld);
        // The box spans the whole world horizontally, since the handler puts a meteor up to 32
        // blocks from a randomly chosen player.
        net.minecraft.world.phys.AABB sky = new net.minecraft.world.phys.AABB(-3.0E7, -64, -3.0E7, 3.0E7, 400, 3.0E7);
        var tick = new net.minecraftforge.event.TickEvent.LevelTickEvent(net.minecraftforge.fml.LogicalSide.SERVER, net.minecraftforge.event.TickEvent.Phase.END, host.overworld);
        try {
            // Posting the event by hand does not advance gameTime, so 24000, a multiple of 1200,
            // passes the handler's period check on every post; dayTime 6000 is noon, so all 100
            // posts fail the night check.
            game.setLong(host.overworld, 24000);
            day.setLong(host.overworld, 6000);
            for (int i = 0; i < 100; i++) net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(tick);
            assertTrue(host.overworld.m_45976_(ConciliumMoonstoneMeteor.class, sky).isEmpty(), "none by day");
            day.setLong(host.overworld, 18000);
            // At dayTime 18000, each post passes the handler's 1-in-10 roll; the loop stops at the
            // first meteor, so exactly one is expected, and the chance that 200 posts bring none
            // is 0.9^200.
            for (int i = 0; i < 200 && host.overworld.m_45976_(ConciliumMoonstoneMeteor.class, sky).isEmpty(); i++)
                net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(tick);
            assertEquals(1, host.overworld.m_45976_(ConciliumMoonstoneMeteor.class, sky).size(), "one falls near a player at midnight");
        } finally {
            host.overworld.m_45976_(ConciliumMoonstoneMeteor.class, sky).forEach(e -> e.m_146870_());
            day.setLong(host.overworld, dayWas);
            game.setLong(host.overworld, gameWas);
        }
    }
}
