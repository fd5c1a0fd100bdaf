// J22-J24: the ring, amulet and belt worn in Curios slots act as the Curios stand-in ticks them (curioTick each living tick).
package dorvefen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.standin.StandInHost;
import tc4revival.aspect.TCAspects;
import tc4revival.content.*;
import tc4revival.research.KnowledgeSavedData;
import tc4revival.research.PlayerKnowledge.WarpKind;
import top.theillusivec4.curios.api.CuriosApi;

class WornCuriosTest {
    private final StandInHost host = ConciliumHost.get();
    /**
     * The box covers x 4980..5020, y 50..90 and z -20..20 around the wearer at (5000.5, 64, 0.5).
     */
    private final AABB area = new AABB(4980, 50, -20, 5020, 90, 20);
    private ServerPlayer wearer;

    /** A player joins at (5000, 64, 0) on stone wearing the curio in the given slot. */
    private ServerPlayer wear(String name, String slot, Item curio) {
        // Fills the 11 by 11 square at y 63 (x 4995..5005, z -5..5).
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(4995, 63, -5), new BlockPos(5005, 63, 5))) host.overworld.m_7731_(pos, Blocks.f_50069_.m_49966_(), 3);
        wearer = host.join(name, 5000.5, 64, 0.5);
        // Puts the curio in stack 0 of the named Curios slot type. orElseThrow fails the test if
        // the player has no curios inventory.
        CuriosApi.getCuriosInventory(wearer).resolve().orElseThrow().getCurios().get(slot).getStacks().setStackInSlot(0, new ItemStack(curio));
        return wearer;
    }

    private int warp(ServerPlayer player, int change) {
        // Adds change to the player's temporary warp inside KnowledgeSavedData's update and
        // returns the new value. A change of 0 only reads the value.
        return KnowledgeSavedData.get(host.server).update(player.m_20148_(), player.m_217043_()::m_188503_, k -> {
            k.changeWarp(WarpKind.TEMPORARY, change);
            return k.warp(WarpKind.TEMPORARY);
        });
    }

    @AfterEach
    void cleanUp() {
        for (Entity entity : host.overworld.m_45976_(Entity.class, area)) if (!(entity instanceof ServerPlayer)) entity.m_146870_();
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(4995, 64, -5), new BlockPos(5005, 70, 5))) host.overworld.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        if (wearer != null) host.server.m_6846_().m_11286_(wearer);
    }

    @Test
    void ringTricklesVisIntoTheFirstHotbarWand() {
        ServerPlayer player = wear("Ringed", "ring", ConciliumItems.BLUSTERING_RING.get());
        ItemStack stored = new ItemStack(TCItems.CASTING_WAND.get()), hotbar = new ItemStack(TCItems.CASTING_WAND.get());
        player.m_150109_().f_35974_.set(20, stored); // not on the hotbar
        // Slot 4 is on the hotbar and slot 20 is not, so only the wand in slot 4 may receive vis.
        player.m_150109_().f_35974_.set(4, hotbar);
        host.tick(12);
        CastingWandItem wand = (CastingWandItem) hotbar.m_41720_();
        int hot = 0, kept = 0;
        for (String aspect : List.of("aer", "terra", "ignis", "aqua", "ordo", "perditio")) {
            hot += wand.vis(hotbar, TCAspects.catalog().require(aspect));
            kept += wand.vis(stored, TCAspects.catalog().require(aspect));
        }
        // 12 ticks give four feeds, at ticks 3, 6, 9 and 12, of 100 each, so 400 in total. The sum
        // over six aspects checks only the total, not how it is split between them.
        assertEquals(400, hot, "100 vis every third tick");
        assertEquals(0, kept, "only hotbar wands are fed");
    }

    @Test
    void amuletSetsPetsOnTheLookedAtMobAndWarpGivesDeathGaze() {
        ServerPlayer player = wear("Burdened", "necklace", ConciliumItems.BURDENING_AMULET.get());
        DopeSquid pet = RemainingMobs.DOPE_SQUID.get().m_20615_(host.overworld);
        pet.m_21828_(player);
        // The owned squid stands two blocks west of the player. The cow stands five blocks south
        // and the stray off to the north-east.
        pet.m_6034_(4998.5, 64, 0.5);
        Mob cow = EntityType.f_20557_.m_20615_(host.overworld), stray = EntityType.f_20557_.m_20615_(host.overworld);
        cow.m_6034_(5000.5, 64, 5.5);
        stray.m_6034_(5003.5, 64, -4.5);
        for (Mob mob : new Mob[] {pet, cow, stray}) {
            mob.m_21557_(true);
            host.overworld.m_7967_(mob);
        }
        player.m_146926_(10F);
        player.m_146922_(0F); // looking at the cow (south)
        host.tick(21);
        assertSame(cow, pet.m_5448_(), "the pet attacks the looked-at mob");
        assertFalse(player.m_21023_(TCEffects.DEATH_GAZE.get()), "no temporary warp, no death gaze");
        // 30 temporary warp and a single tick are enough for the amulet to give death gaze.
        warp(player, 30);
        host.tick(1);
        assertTrue(player.m_21023_(TCEffects.DEATH_GAZE.get()));
        // Ticks at most 400 times until the temporary warp falls below 30.
        for (int i = 0; i < 400 && warp(player, 0) == 30; i++) host.tick(1);
        assertTrue(warp(player, 0) < 30, "the temporary warp drains away");
    }

    @Test
    void beltBurnsTemporaryWarpIntoFluxGasUnlessWarded() {
        ServerPlayer player = wear("Belted", "belt", ConciliumItems.TIGHT_BELT.get());
        warp(player, 20);
        // With warp ward lasting 100 ticks, the 60 ticks that follow must leave the warp at
        // exactly 20 with no thaumarhia.
        player.m_7292_(new MobEffectInstance(TCEffects.WARP_WARD.get(), 100));
        host.tick(60);
        assertFalse(player.m_21023_(TCEffects.THAUMARHIA.get()), "warp ward stops the belt");
        assertEquals(20, warp(player, 0));
        player.m_21195_(TCEffects.WARP_WARD.get());
        boolean gas = false;
        // The tick runs in the loop's update step, so the check for gas in the block above the
        // wearer comes first, including once right after the ward is removed. Polling gives up
        // after 300 ticks.
        for (int i = 0; i < 300 && !gas; i++, host.tick(1))
            gas = host.overworld.m_8055_(player.m_20183_().m_7494_()).m_60713_(TCArcane.FLUX_GAS.get());
        assertTrue(player.m_21023_(TCEffects.THAUMARHIA.get()));
        assertTrue(gas, "flux gas leaks above the wearer");
        assertTrue(warp(player, 0) < 20, "the warp burns off");
    }
}
