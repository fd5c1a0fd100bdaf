// J20: the Vis Conductor channels a Destabilized Crystal dry while the wand is held in use; released at nothing the crystal explodes, released at a mob
// with dematerialization (research-gated) the drained vis strikes it with magic, and the kill drops wisp essence.
package dorvefen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.standin.StandInHost;
import tc4revival.aspect.TCAspects;
import tc4revival.content.*;
import thaumcraft.api.ThaumcraftApiHelper;

/**
 * The level and area are shared by both tests; the player is joined per test and disconnected in
 * cleanUp.
 */
class VisConductorTest {
    private final StandInHost host = ConciliumHost.get();
    private final ServerLevel level = host.overworld;
    private final AABB area = new AABB(4980, 50, 60, 5020, 90, 110);
    /**
     * The crystal sits at z 83, about 2.5 blocks ahead of the caster at z 80.5.
     */
    private final BlockPos crystalPos = new BlockPos(5000, 64, 83);
    private ServerPlayer player;

    /** A Destabilized Crystal holding 40 ignis, 3 blocks in front of the caster. */
    private DestabilizedCrystalBlockEntity crystal() {
        level.m_7731_(crystalPos, ConciliumBlocks.CRYSTAL.get().m_49966_(), 3);
        DestabilizedCrystalBlockEntity crystal = (DestabilizedCrystalBlockEntity) level.m_7702_(crystalPos);
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("aspect", "ignis");
        // The "capacity" value of 40 is what crystal.amount() reports before draining.
        tag.m_128405_("capacity", 40);
        crystal.m_142466_(tag);
        return crystal;
    }

    /** Uses the wand on the crystal and holds it n ticks. */
    private ItemStack channel(ItemStack focus, int ticks) {
        ItemStack wand = new ItemStack(TCItems.CASTING_WAND.get());
        WandFocusItem.attach(wand, focus);
        // 5000 of each of the six primal aspects keep the wand from running dry while the focus
        // draws vis every tick.
        for (String aspect : List.of("aer", "terra", "ignis", "aqua", "ordo", "perditio"))
            ((CastingWandItem) wand.m_41720_()).addVis(wand, TCAspects.catalog().require(aspect), 5000, false, false);
        player.m_6034_(5000.5, 64, 80.5);
        // Yaw 0 faces +z toward the crystal; pitch 20 tilts the look down to the crystal block at
        // y 64.
        player.m_146922_(0F);
        player.m_146926_(20F); // at the crystal
        player.m_21008_(InteractionHand.MAIN_HAND, wand);
        wand.m_41682_(level, player, InteractionHand.MAIN_HAND);
        // Use must begin and continue, or no draining happens during the held ticks.
        assertTrue(player.m_6117_(), "the conductor is channelled");
        host.tick(ticks);
        return wand;
    }

    @AfterEach
    void cleanUp() {
        // Players are skipped here because the current one is removed through the player list
        // below.
        for (Entity entity : level.m_45976_(Entity.class, area)) if (!(entity instanceof ServerPlayer)) entity.m_146870_();
        // Restores y 63 to stone and y 64 to 70 to air over x 4995 to 5005, z 75 to 95, covering
        // the crystal and cow spots.
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(4995, 63, 75), new BlockPos(5005, 70, 95))) level.m_7731_(pos, pos.m_123342_() == 63 ? Blocks.f_50069_.m_49966_() : Blocks.f_50016_.m_49966_(), 3);
        // player is null until the first test joins one, so the guard skips removal then.
        if (player != null) host.server.m_6846_().m_11286_(player);
    }

    @Test
    void drainsTheCrystalAndExplodesItOnRelease() {
        // Running cleanUp first clears leftovers in the area before this test builds its scene.
        cleanUp();
        player = host.join("Conductor", 5000.5, 64, 80.5);
        player.m_150110_().f_35934_ = true;
        DestabilizedCrystalBlockEntity crystal = crystal();
        ItemStack wand = channel(new ItemStack(ConciliumItems.VIS_CONDUCTOR.get()), 20);
        // 20 ticks at one per 3 ticks drains about 6, so the amount falls strictly between 30 and
        // 40.
        assertTrue(crystal.amount() < 40 && crystal.amount() > 30, "drained one per 3 ticks: " + crystal.amount());
        assertTrue(((CastingWandItem) wand.m_41720_()).vis(wand, TCAspects.catalog().require("ordo")) < 5000, "vis paid each tick");
        // The look still points at the crystal, with no mob in view, so release counts as at
        // nothing.
        player.m_21253_();
        assertTrue(level.m_8055_(crystalPos).m_60795_(), "released at nothing, the crystal blows up");
    }

    @Test
    void dematerializationStrikesTheMobAndTheKillDropsWispEssence() {
        cleanUp();
        player = host.join("Dematerializer", 5000.5, 64, 80.5);
        player.m_150110_().f_35934_ = true;
        VisConductorFocus item = ConciliumItems.VIS_CONDUCTOR.get();
        ItemStack focus = new ItemStack(item);
        FocusUpgrade demat = FocusUpgrade.require("thaumicconcilium:dematerialization");
        // Before DEMATUPGRADE is known the upgrade is refused and the focus keeps none.
        assertFalse(item.applyUpgrade(focus, player, demat), "needs DEMATUPGRADE");
        ThaumcraftApiHelper.completeResearch(player, "thaumicconcilium:DEMATUPGRADE");
        assertTrue(item.applyUpgrade(focus, player, demat));
        // Ranks 2 to 5 add four potency upgrades, each of which must succeed.
        for (int rank = 2; rank <= 5; rank++) assertTrue(item.applyUpgrade(focus, player, FocusUpgrade.POTENCY));
        Mob cow = EntityType.f_20557_.m_20615_(level);
        cow.m_21557_(true);
        // The cow stands at z 90.5, 10 blocks ahead, level with the player so a pitch of 0 looks
        // at it.
        cow.m_6034_(5000.5, 64, 90.5);
        level.m_7967_(cow);
        DestabilizedCrystalBlockEntity crystal = crystal();
        // At 5 per draw, 30 ticks are enough to empty the 40 in the crystal.
        channel(focus, 30);
        assertEquals(0, crystal.amount(), "potency drains 5 at a time");
        player.m_146926_(0F); // at the cow
        player.m_21253_();
        // The 20 damage from the message is at least a cow's 10 health, so the cow dies.
        assertFalse(cow.m_6084_(), "40 drained / (6 - 4 potency) = 20 damage");
        assertTrue(level.m_8055_(crystalPos).m_60713_(ConciliumBlocks.CRYSTAL.get()), "aimed at a mob, the crystal stays");
        // Any item entity in the area holding wisp essence satisfies the drop check.
        assertTrue(level.m_45976_(ItemEntity.class, area).stream().anyMatch(drop -> drop.m_32055_().m_150930_(TCItems.WISP_ESSENCE.get())),
                "the magic kill drops wisp essence");
    }
}
