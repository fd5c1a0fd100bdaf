// J12: a cast of Wrath Attraction turns the monsters around on the caster and leaves a Wrath Glyph that keeps them on him for 100 ticks; burnout weakens them; no vis, no cast.
package dorvefen;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.standin.StandInHost;
import tc4revival.aspect.TCAspects;
import tc4revival.content.CastingWandItem;
import tc4revival.content.FocusUpgrade;
import tc4revival.content.TCItems;
import tc4revival.content.WandFocusItem;

class WrathGlyphTest {
    @Test
    void theGlyphKeepsTheMonstersOnTheCaster() {
        StandInHost host = ConciliumHost.get();
        // Fills the 11 by 11 square at y 63, x 1995..2005 and z 35..45.
        for (int x = 1995; x < 2006; x++)
            for (int z = 35; z < 46; z++) host.overworld.m_7731_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_(), 3);
        ServerPlayer player = host.join("Wrathful", 2000.5, 64, 40.5);
        Creeper near = EntityType.f_20558_.m_20615_(host.overworld), far = EntityType.f_20558_.m_20615_(host.overworld);
        // near stands 3 blocks east of the player, inside both the cast's and the glyph's reach.
        near.m_6034_(2003.5, 64, 40.5);
        far.m_6034_(2000.5, 64, 30.5); // 10 blocks: outside the cast's 5 and the glyph's 8
        for (Creeper creeper : new Creeper[] {near, far}) {
            creeper.m_21557_(true); // only the focus and the glyph set its target here
            host.overworld.m_7967_(creeper);
        }
        ItemStack focus = new ItemStack(ConciliumItems.WRATH_ATTRACTION.get());
        WrathAttractionFocus item = ConciliumItems.WRATH_ATTRACTION.get();
        // Ranks 1 to 4 each accept a frugal upgrade, and burnout is added after them. Every step
        // must return true.
        for (int rank = 1; rank < 5; rank++) assertTrue(item.applyUpgrade(focus, player, FocusUpgrade.FRUGAL));
        assertTrue(item.applyUpgrade(focus, player, FocusUpgrade.require("thaumicconcilium:burnout")));
        ItemStack wand = new ItemStack(TCItems.CASTING_WAND.get());
        WandFocusItem.attach(wand, focus);
        player.m_21008_(InteractionHand.MAIN_HAND, wand);
        AABB around = new AABB(1990, 54, 25, 2010, 74, 55);
        try {
            wand.m_41682_(host.overworld, player, InteractionHand.MAIN_HAND); // no vis: nothing happens
            assertNull(near.m_5448_());
            assertTrue(host.overworld.m_45976_(WrathGlyph.class, around).isEmpty());

            host.tick(2);
            CastingWandItem wandItem = (CastingWandItem) wand.m_41720_();
            // The cast must take 300 of the 500 ignis, leaving 200. Under "frugal x4 pays 60%"
            // that implies a full cost of 500, and 500 × 0.6 = 300.
            wandItem.addVis(wand, TCAspects.catalog().require("ignis"), 500, false, true);
            wandItem.addVis(wand, TCAspects.catalog().require("perditio"), 1000, false, true);
            wand.m_41682_(host.overworld, player, InteractionHand.MAIN_HAND);
            assertSame(player, near.m_5448_());
            assertTrue(near.m_21023_(MobEffects.f_19613_), "burnout weakens");
            assertNull(far.m_5448_());
            assertEquals(200, wandItem.vis(wand, TCAspects.catalog().require("ignis")), "frugal x4 pays 60%");
            WrathGlyph glyph = host.overworld.m_45976_(WrathGlyph.class, around).get(0);
            // The glyph appears exactly at the caster's position at the moment of the cast.
            assertEquals(player.m_20182_(), glyph.m_20182_());

            // Clearing the target and the weakness shows that the glyph, not the cast, applies
            // both again within 20 ticks.
            near.m_6710_(null);
            near.m_21195_(MobEffects.f_19613_);
            host.tick(20);
            assertSame(player, near.m_5448_(), "the glyph turns it back on him");
            assertTrue(near.m_21023_(MobEffects.f_19613_));
            assertNull(far.m_5448_());
            // 20 + 80 = 100 ticks after the cast, the glyph must be removed.
            host.tick(80);
            assertTrue(glyph.m_213877_(), "gone after 100 ticks");
        } finally {
            // Removes both creepers and the player even when an assertion fails. The floor stays.
            near.m_146870_();
            far.m_146870_();
            player.m_146870_();
        }
    }
}
