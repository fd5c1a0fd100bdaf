// J25-J27: Runic Windings, Dump Jackboots and Elemental Surfer Shorts act through the armour tick (Forge's onArmorTick from the inventory tick).
package dorvefen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.standin.StandInHost;
import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.content.*;

class WornArmourTest {
    private final StandInHost host = ConciliumHost.get();
    /**
     * The box covers x 4980..5020, y 50..90 and z 20..60 around the wearer at (5000.5, y, 40.5).
     * Both the tests and cleanUp search within it.
     */
    private final AABB area = new AABB(4980, 50, 20, 5020, 90, 60);
    private ServerPlayer wearer;

    /** A player joins at (5000, y, 40) over a stone floor at 63, wearing the piece. */
    private ServerPlayer wear(String name, double y, ArmorItem piece) {
        // Fills the 17 by 17 square at y 63 (x 4992..5008, z 32..48). The piece is equipped in the
        // slot that piece.m_40402_() reports.
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(4992, 63, 32), new BlockPos(5008, 63, 48))) host.overworld.m_7731_(pos, Blocks.f_50069_.m_49966_(), 3);
        wearer = host.join(name, 5000.5, y, 40.5);
        wearer.m_150110_().f_35934_ = true;
        wearer.m_8061_(piece.m_40402_(), new ItemStack(piece));
        return wearer;
    }

    /**
     * Fills the wand with the given vis in five aspects: aer, ignis, aqua, ordo and perditio.
     * Terra stays empty.
     */
    private static ItemStack wand(int vis) {
        ItemStack wand = new ItemStack(TCItems.CASTING_WAND.get());
        for (String aspect : List.of("aer", "ignis", "aqua", "ordo", "perditio"))
            ((CastingWandItem) wand.m_41720_()).addVis(wand, TCAspects.catalog().require(aspect), vis, false, false);
        return wand;
    }

    @AfterEach
    void cleanUp() {
        for (Entity entity : host.overworld.m_45976_(Entity.class, area)) if (!(entity instanceof ServerPlayer)) entity.m_146870_();
        // Clears y 64..70 over the same square, removing placed crucibles or gas while keeping the
        // floor at y 63.
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(4992, 64, 32), new BlockPos(5008, 70, 48))) host.overworld.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        // wearer stays null if a test failed before calling wear.
        if (wearer != null) host.server.m_6846_().m_11286_(wearer);
    }

    @Test
    void windingsRestoreTheRunicShieldAndDiscountVis() {
        ServerPlayer player = wear("Wound", 64, (ArmorItem) ConciliumItems.RUNIC_BODY.get());
        // 41 ticks cover two 20-tick restores, at ticks 20 and 40, so the charge reaches at least
        // 2 × 5 = 10.
        host.tick(41);
        assertEquals(200, RunicShieldEvents.state(player).maximum());
        assertTrue(RunicShieldEvents.state(player).exactCharge() >= 10F, "5 every 20 ticks");
        Aspect aer = TCAspects.catalog().require("aer");
        ItemStack wand = wand(1000);
        CastingWandItem item = (CastingWandItem) wand.m_41720_();
        // Compares the cost modifier with the windings worn against the value after removing them.
        // The bare value minus the worn one must be 0.03, for example 1.00 against 0.97.
        float worn = item.costModifier(wand, player, aer, false, true);
        player.m_8061_(EquipmentSlot.CHEST, ItemStack.f_41583_);
        assertEquals(0.03F, item.costModifier(wand, player, aer, false, true) - worn, 1e-4F, "a 3% vis discount");
    }

    @Test
    void jackbootsPlaceTheHeldBlockUnderASneakingWearer() {
        ServerPlayer player = wear("Booted", 65, ConciliumItems.DUMP_JACKBOOTS.get());
        player.m_21008_(net.minecraft.world.InteractionHand.MAIN_HAND, new ItemStack(ConciliumBlocks.QUICKSILVER_CRUCIBLE.get().m_5456_(), 8));
        BlockPos under = new BlockPos(5000, 64, 40);
        // Four ticks without sneaking must leave the spot under the wearer empty.
        host.tick(4);
        assertTrue(host.overworld.m_8055_(under).m_60795_(), "not sneaking: nothing placed");
        player.m_6034_(5000.5, 65.5, 40.5); // jumping: the block under his feet is air, the one below it stone
        player.m_20256_(net.minecraft.world.phys.Vec3.f_82478_);
        player.m_20260_(true);
        // Ticks at most four times while sneaking, stopping as soon as the spot fills. The stack
        // of 8 must then be down to 7, one block used.
        for (int i = 0; i < 4 && host.overworld.m_8055_(under).m_60795_(); i++) host.tick(1);
        assertTrue(host.overworld.m_8055_(under).m_60713_(ConciliumBlocks.QUICKSILVER_CRUCIBLE.get()), "the held block goes underfoot");
        assertEquals(7, player.m_21205_().m_41613_());
        assertTrue(player.m_20184_().f_82480_ > 0 && player.f_19789_ == 0F, "and he rises onto it");
    }

    @Test
    void surferShortsThrowEmbersFrostAndOrbsWhileSneaking() {
        ServerPlayer player = wear("Surfer", 64, ConciliumItems.SURFER_SHORTS.get());
        ItemStack wand = wand(2000);
        // The wand lies in inventory slot 10, not in either hand, yet the shorts draw vis from it.
        player.m_150109_().f_35974_.set(10, wand);
        Mob cow = EntityType.f_20557_.m_20615_(host.overworld);
        cow.m_21557_(true);
        cow.m_6034_(5003.5, 64, 40.5);
        host.overworld.m_7967_(cow);
        // 30 ticks standing must give none of the three projectile types.
        host.tick(30);
        assertTrue(host.overworld.m_45976_(Entity.class, area).stream().noneMatch(e -> e instanceof EmberEntity || e instanceof FrostShardEntity || e instanceof GolemOrbEntity));
        player.m_20260_(true);
        host.tick(14);
        Map<Class<?>, Long> seen = new java.util.HashMap<>();
        // Counts entities by exact class. Subclasses would land under their own keys and not count
        // as embers, shards or orbs.
        for (Entity e : host.overworld.m_45976_(Entity.class, area)) seen.merge(e.getClass(), 1L, Long::sum);
        assertTrue(seen.getOrDefault(EmberEntity.class, 0L) >= 8 && seen.getOrDefault(FrostShardEntity.class, 0L) >= 8, "embers and frost: " + seen);
        assertTrue(seen.getOrDefault(GolemOrbEntity.class, 0L) >= 1, "an orb at the cow: " + seen);
        // The shots must have lowered ignis below its starting 2000.
        assertTrue(((CastingWandItem) wand.m_41720_()).vis(wand, TCAspects.catalog().require("ignis")) < 2000, "paid with the wand's vis");
    }
}
