// J30: the full Pontifex robe's blow rallies nearby cultists onto its target; a Tainted Magic dagger initiates a Mad Thaumaturge.
package dorvefen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.standin.StandInHost;
import tc4revival.aspect.TCAspects;
import tc4revival.content.CultistEntity;
import tc4revival.content.CultistKnightEntity;
import tc4revival.content.TCEntities;
import tc4revival.research.KnowledgeSavedData;
import tmmodern.TMItems;

/**
 * Two scenarios share a set of helpers. One lays an 11x11 stone floor and joins a player, one
 * fills all four armour slots with the robe, one spawns an entity at z 2.5, and one removes every
 * other entity within 20 blocks before the player leaves. Each test walks through the conditions
 * that must block the power, one assertion each, and only then reaches the case that works. State
 * built in earlier steps (the robe, the fames pool, the chain) is kept, so the order of the steps
 * matters. The first test reads a knight's target after the player's blow, and the second checks
 * that a dagger turns a Mad Thaumaturge into a cultist.
 */
class PontifexPowersTest {
    private final StandInHost host = ConciliumHost.get();
    /**
     * This is a sorted copy of the host's configured mod set without taintedmagic, built once for
     * the class; steps run under it expect the outcome where Tainted Magic is not loaded.
     */
    private static final Set<String> NO_TAINTED_MAGIC = new TreeSet<>(ConciliumHost.get().settings.mods());
    static { NO_TAINTED_MAGIC.remove("taintedmagic"); }

    private ServerPlayer pontifex(String name, int x) {
        // Stone fills x-5 to x+5 and z -5 to 5 at y 63, so the player and the mobs spawned at z
        // 2.5 stand on solid ground.
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(x - 5, 63, -5), new BlockPos(x + 5, 63, 5))) host.overworld.m_7731_(pos, Blocks.f_50069_.m_49966_(), 3);
        return host.join(name, x + 0.5, 64, 0.5);
    }

    private static void dress(ServerPlayer player) {
        player.m_8061_(EquipmentSlot.HEAD, new ItemStack(CrimsonContent.HELMET.get()));
        player.m_8061_(EquipmentSlot.CHEST, new ItemStack(CrimsonContent.CHEST.get()));
        player.m_8061_(EquipmentSlot.LEGS, new ItemStack(CrimsonContent.LEGS.get()));
        player.m_8061_(EquipmentSlot.FEET, new ItemStack(CrimsonContent.BOOTS.get()));
    }

    private <T extends Entity> T spawn(EntityType<T> type, double x) {
        T entity = type.m_20615_(host.overworld);
        entity.m_6034_(x, 64, 2.5);
        host.overworld.m_7967_(entity);
        return entity;
    }

    private void leave(ServerPlayer player) {
        // The search box is the player's block grown by 20 on every side, which takes in the
        // spawned mobs and any drops; the player is left out here and removed from the server
        // next.
        for (Entity entity : host.overworld.m_45976_(Entity.class, new AABB(player.m_20183_()).m_82400_(20))) if (entity != player) entity.m_146870_();
        host.server.m_6846_().m_11286_(player);
    }

    @Test
    void hisBlowRalliesTheCultistsOntoItsTarget() {
        ServerPlayer player = pontifex("Rallier", 10000);
        CultistKnightEntity knight = spawn(TCEntities.CULTIST_KNIGHT.get(), 10004.5);
        LivingEntity cow = spawn(EntityType.f_20557_, 10001.5);
        cow.m_21153_(1000F);
        try {
            // Adds 350 to the player's fames pool, and the strength level checked at the end
            // depends on this pool.
            KnowledgeSavedData.get(host.server).update(player.m_20148_(), n -> 0, k -> { k.changePool(TCAspects.catalog().require("fames"), 350); return null; });
            player.m_5706_(cow);
            assertNull(knight.m_5448_(), "no robe, no rally");
            dress(player);
            // The same blow with the robe on, but with taintedmagic left out of the loaded mods,
            // so the mod check alone has to stop the rally.
            ConciliumHost.withMods(NO_TAINTED_MAGIC, () -> { player.m_5706_(cow); return null; });
            assertNull(knight.m_5448_(), "Tainted Magic not loaded");
            // Being chained is the next condition that blocks the rally; the CHAINED effect is
            // removed three lines below so that the later blows count.
            CrimsonControl.chain(player, 100);
            player.m_5706_(cow);
            assertNull(knight.m_5448_(), "chained");
            player.m_21195_(CrimsonControl.CHAINED.get());
            // Striking the knight itself must not rally it.
            player.m_5706_(knight);
            assertNull(knight.m_5448_(), "a cultist is no target");
            player.m_5706_(cow);
            assertSame(cow, knight.m_5448_());
            // Effect amplifiers start at zero, so 3 means Strength IV and 1 means Regeneration II.
            assertEquals(3, knight.m_21124_(MobEffects.f_19600_).m_19564_(), "strength by the fames pool");
            assertEquals(1, knight.m_21124_(MobEffects.f_19605_).m_19564_(), "regeneration at least II");
        } finally {
            leave(player);
        }
    }

    @Test
    void aTaintedDaggerInitiatesAMadThaumaturge() {
        ServerPlayer player = pontifex("Initiator", 10020);
        MadThaumaturge mad = spawn(ConciliumEntities.MAD_THAUMATURGE.get(), 10021.5);
        mad.m_21557_(true);
        // The mob is given a main-hand item so that the last assertion can look for it among the
        // drops.
        mad.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42411_));
        // The box is the mob's block grown by 4, taken before the mob is replaced.
        AABB around = new AABB(mad.m_20183_()).m_82400_(4);
        try {
            player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(TMItems.HOLLOW_DAGGER));
            player.m_36157_(mad, InteractionHand.MAIN_HAND);
            assertTrue(mad.m_6084_(), "no robe");
            dress(player);
            ConciliumHost.withMods(NO_TAINTED_MAGIC, () -> player.m_36157_(mad, InteractionHand.MAIN_HAND));
            assertTrue(mad.m_6084_(), "Tainted Magic not loaded");
            // With the full robe and the mods loaded, an item that is not a dagger is the last
            // condition that blocks the initiation.
            player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42405_));
            player.m_36157_(mad, InteractionHand.MAIN_HAND);
            assertTrue(mad.m_6084_(), "not a dagger");
            player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(TMItems.CRYSTAL_DAGGER));
            assertTrue(player.m_36157_(mad, InteractionHand.MAIN_HAND).m_19077_());
            assertTrue(mad.m_213877_());
            // Exactly one cultist must be inside the box, one replacement for one initiation.
            assertEquals(1, host.overworld.m_45976_(CultistEntity.class, around).size(), "a cultist in its place");
            assertTrue(host.overworld.m_45976_(ItemEntity.class, around).stream().anyMatch(item -> item.m_32055_().m_150930_(Items.f_42411_)), "its gear drops");
        } finally {
            leave(player);
        }
    }
}
