// J18/J19 beyond SignalUpgradeTest: each Impulse variant pays its own vis; vacuum spares players; Extend lengthens the flight; the blast breaks blocks only under mobGriefing; Positive Burst needs its vis, and its orbs home in on another player.
package dorvefen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.standin.StandInHost;
import tc4revival.aspect.TCAspects;
import tc4revival.content.*;

class ImpulseBurstTest {
    /**
     * Short aliases keep the upgrade lists in each cast call readable.
     */
    private static final FocusUpgrade F = FocusUpgrade.FRUGAL, P = FocusUpgrade.POTENCY, E = FocusUpgrade.EXTEND;
    /**
     * One host serves every test, so cleanUp must clear whatever a test spawns in the area.
     */
    private final StandInHost host = ConciliumHost.get();
    /**
     * The box spans x 10080 to 10220 and covers all three casters (x 10100, 10150 and 10200) and
     * everything that joins or spawns near them; both count and cleanUp rely on it.
     */
    private final AABB area = new AABB(10080, 40, -20, 10220, 90, 20);

    /**
     * Joins the player at the block centre x + 0.5, y 64, and sets the ability flag passed as
     * invulnerable.
     */
    private ServerPlayer join(String name, int x, double z, boolean invulnerable) {
        ServerPlayer player = host.join(name, x + 0.5, 64, z);
        player.m_150110_().f_35934_ = invulnerable;
        return player;
    }

    /**
     * Lays a 17 by 17 stone floor at y 63 centred on x, z 0, then joins the caster at (x + 0.5,
     * 64, 0.5) with the flag set to true.
     */
    private ServerPlayer caster(String name, int x) {
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(x - 8, 63, -8), new BlockPos(x + 8, 63, 8))) host.overworld.m_7731_(pos, Blocks.f_50069_.m_49966_(), 3);
        return join(name, x, 0.5, true);
    }

    /**
     * Each call builds a fresh focus and wand, so vis never carries over between casts. Every
     * upgrade must be accepted, the wand is filled with the given vis, 21 ticks pass, and then the
     * wand is used from the main hand while the caster has pitch 90F. The wand is returned so its
     * remaining vis can be checked.
     */
    private ItemStack cast(Player player, WandFocusItem item, Map<String, Integer> vis, FocusUpgrade... upgrades) {
        ItemStack focus = new ItemStack(item), wand = new ItemStack(TCItems.CASTING_WAND.get());
        for (FocusUpgrade upgrade : upgrades) assertTrue(item.applyUpgrade(focus, player, upgrade), upgrade::toString);
        WandFocusItem.attach(wand, focus);
        vis.forEach((aspect, amount) -> ((CastingWandItem) wand.m_41720_()).addVis(wand, TCAspects.catalog().require(aspect), amount, false, false));
        host.tick(21);
        player.m_146926_(90F);
        player.m_21008_(InteractionHand.MAIN_HAND, wand);
        wand.m_41682_(host.overworld, player, InteractionHand.MAIN_HAND);
        return wand;
    }

    private int count(Class<? extends Entity> type) {
        return host.overworld.m_45976_(type, area).size();
    }

    /**
     * Players are removed through the player list and every other entity is discarded; the game
     * rule that the vacuum test turns off is switched back on.
     */
    @AfterEach
    void cleanUp() {
        for (Entity entity : host.overworld.m_45976_(Entity.class, area)) if (entity instanceof ServerPlayer player) host.server.m_6846_().m_11286_(player); else entity.m_146870_();
        host.overworld.m_46469_().m_46170_(GameRules.f_46132_).m_46246_(true, host.server);
    }

    @Test
    void eachImpulseVariantPaysItsOwnVis() {
        ServerPlayer player = caster("Impulsive", 10100);
        // 250 ignis is below the 300 that the plain blast needs, while aer and perditio are
        // plentiful.
        Map<String, Integer> vis = Map.of("ignis", 250, "aer", 2000, "perditio", 4000);
        ItemStack wand = cast(player, ConciliumItems.IMPULSE_FOCUS.get(), vis, F, F, F, F);
        assertEquals(0, count(CompressedBlast.class), "the plain blast wants 300 ignis");
        // A cast that fails charges nothing, so all 250 ignis remain.
        assertEquals(250, Foci.vis(wand, "ignis"));
        // Vacuum wants 1200 of each aspect except perditio, and 250 ignis falls short, so no blast
        // appears.
        cast(player, ConciliumItems.IMPULSE_FOCUS.get(), vis, F, F, F, F, SignalFocus.upgrade("vacuum"));
        assertEquals(0, count(CompressedBlast.class), "vacuum wants 1200 of each but perditio");
        wand = cast(player, ConciliumItems.IMPULSE_FOCUS.get(), vis, F, F, F, F, SignalFocus.upgrade("pneumo_strike"));
        assertEquals(1, count(CompressedBlast.class));
        // Pneumo strike goes off and its cost is traced from the starting budget: ignis 250 to 130
        // (120 spent), aer 2000 to 1550 (450), perditio 4000 to 3820 (180).
        assertEquals("130 1550 3820", Foci.vis(wand, "ignis") + " " + Foci.vis(wand, "aer") + " " + Foci.vis(wand, "perditio"));
    }

    @Test
    void vacuumSparesPlayersExtendLengthensAndOnlyMobGriefingBreaksBlocks() {
        // The bystander stands 3 blocks along z from the caster and the cow 3 blocks along x, at
        // 10153.5, so each can be checked on its own axis.
        ServerPlayer player = caster("Vacuous", 10150), bystander = join("Bystander", 10150, 3.5, true);
        LivingEntity cow = EntityType.f_20557_.m_20615_(host.overworld);
        cow.m_6034_(10153.5, 64, 0.5);
        host.overworld.m_7967_(cow);
        Map<String, Integer> vis = Map.of("ignis", 5000, "aer", 5000, "perditio", 5000);
        // The rule is turned off before the vacuum cast so the floor must survive it.
        host.overworld.m_46469_().m_46170_(GameRules.f_46132_).m_46246_(false, host.server);
        cast(player, ConciliumItems.IMPULSE_FOCUS.get(), vis, E, E, P, P, SignalFocus.upgrade("vacuum"));
        host.tick(3);
        // Within 3 ticks the cow must have moved more than 1.5 blocks toward the caster, while the
        // bystander's z stays at 3.5 to within 1e-6.
        assertTrue(cow.m_20185_() < 10152, "the cow is pulled in: " + cow.m_20185_());
        assertEquals(3.5, bystander.m_20189_(), 1e-6, "the player is not");
        // 24 ticks after the cast the blast must still exist because of the two Extend upgrades;
        // 30 ticks later it must be gone.
        host.tick(21);
        assertEquals(1, count(CompressedBlast.class), "two Extends keep it past 25 ticks");
        host.tick(30);
        assertEquals(0, count(CompressedBlast.class));
        // The block under the caster is still stone, so nothing was broken while the rule was off.
        assertTrue(host.overworld.m_8055_(new BlockPos(10150, 63, 0)).m_60713_(Blocks.f_50069_), "no mob griefing, no crater");
        host.overworld.m_46469_().m_46170_(GameRules.f_46132_).m_46246_(true, host.server);
        // With the rule back on, a cast without vacuum must leave air at that same floor block.
        cast(player, ConciliumItems.IMPULSE_FOCUS.get(), vis, F, P, P, P);
        host.tick(30);
        assertTrue(host.overworld.m_8055_(new BlockPos(10150, 63, 0)).m_60795_(), "a crater");
    }

    @Test
    void positiveBurstNeedsItsVisAndItsOrbsHomeInOnAnotherPlayer() {
        // The absorber stands 5 blocks along x from the caster and is not invulnerable.
        ServerPlayer player = caster("Positive", 10200), other = join("Absorber", 10205, 0.5, false);
        // The absorber starts at 18F, the same value the final assertion later expects to rise to
        // 20.
        other.m_7911_(18F);
        // Only 100 aqua is too little, so no orbs spawn even though terra and ordo are plentiful.
        cast(player, ConciliumItems.POSITIVE_FOCUS.get(), Map.of("aqua", 100, "terra", 5000, "ordo", 5000), F, P, P, P, SignalFocus.upgrade("fulfillment"));
        assertEquals(0, count(PositiveBurstOrb.class), "no aqua, no orbs");
        cast(player, ConciliumItems.POSITIVE_FOCUS.get(), Map.of("aqua", 5000, "terra", 5000, "ordo", 5000), F, P, P, P, SignalFocus.upgrade("fulfillment"));
        int orbs = count(PositiveBurstOrb.class);
        assertTrue(orbs >= 4, "cast at his feet: " + orbs);
        // Ticks until the value reaches 20 or 100 ticks pass; the extra 10 ticks show that it
        // stops at 20 and does not go past it.
        for (int t = 0; t < 100 && other.m_6103_() < 20F; t++) host.tick(1);
        host.tick(10);
        assertEquals(20F, other.m_6103_(), "the orbs find him 5 blocks aside; absorption stops at 20");
    }
}
