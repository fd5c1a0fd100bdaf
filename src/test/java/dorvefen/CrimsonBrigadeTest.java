// J59, J75: a Crimson Paladin's Ethereal Shackles chain the player they hit (his interactions then fail) and pass by
// cultists; its Crimson Orb hurts him for 12; with its goals on, a paladin at range fires one or the other; a ranger
// out of range closes in.
package dorvefen;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.standin.StandInHost;

class CrimsonBrigadeTest {
    @Test
    void thePaladinChainsAndBurnsThePlayer() {
        StandInHost host = ConciliumHost.get();
        // A stone floor at y 63, x 7990..8010 and z 140..170, so the player and the mobs all stand
        // at y 64 on one line of x.
        for (int x = 7990; x < 8011; x++)
            for (int z = 140; z < 171; z++) host.overworld.m_7731_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_(), 3);
        ServerPlayer player = host.join("Heretic", 8000.5, 64, 155.5);
        // The ranger stands four blocks in front of the paladin, between it and the player, who is
        // ten blocks away.
        CrimsonBrigade paladin = CrimsonContent.PALADIN.get().m_20615_(host.overworld), ranger = CrimsonContent.RANGER.get().m_20615_(host.overworld);
        paladin.m_6034_(8000.5, 64, 145.5);
        ranger.m_6034_(8000.5, 64, 149.5);
        // With no AI, neither mob moves or casts, so only the shots the test makes are in the air
        // until the AI is switched back on.
        paladin.m_21557_(true);
        ranger.m_21557_(true);
        host.overworld.m_7967_(paladin);
        host.overworld.m_7967_(ranger);
        AABB around = new AABB(7980, 50, 130, 8020, 80, 180);
        try {
            EtherealShackles shot = new EtherealShackles(paladin);
            // Aimed straight along +z at 1.5 blocks a tick with no spread, so the shot passes
            // through the ranger's block before it reaches the player.
            shot.m_6686_(0, 0, 1, 1.5F, 0);
            host.overworld.m_7967_(shot);
            // The loop stops once the shot is removed or after 20 ticks, whichever comes first.
            for (int t = 0; t < 20 && !shot.m_213877_(); t++) host.tick(1);
            // The shot went through the ranger's position, yet the ranger keeps full health and
            // gains no effect.
            assertEquals(ranger.m_21233_(), ranger.m_21223_(), "the shackles pass by a cultist");
            assertFalse(ranger.m_21023_(net.minecraft.world.effect.MobEffects.f_19597_));
            assertTrue(CrimsonControl.chained(player));
            assertEquals(InteractionResult.FAIL, player.m_36157_(ranger, InteractionHand.MAIN_HAND), "a chained player cannot interact");
            // The effect is taken off so that the AI phase starts from an unchained player, and a
            // new chain there can be told apart.
            player.m_21195_(CrimsonControl.CHAINED.get());

            // With the ranger gone, the orb has a clear path to the player.
            ranger.m_146870_();
            host.overworld.m_7967_(new CrimsonOrb(paladin));
            // The loop ends on the first tick that the player's health drops below 20.
            for (int t = 0; t < 20 && player.m_21223_() == 20F; t++) host.tick(1);
            // 20 health minus the 12 the orb deals leaves 8.
            assertEquals(8F, player.m_21223_(), 0.01F, "the orb strikes for 10 + 2");
            player.m_21153_(20F);
            host.tick(20);

            paladin.m_21557_(false);
            paladin.m_6710_(player);
            boolean fired = false;
            for (int t = 0; t < 80 && !fired; t++) {
                host.tick(1);
                // Any of three signs counts as a cast: an orb in flight, the player chained, or
                // shackles in flight.
                fired = !host.overworld.m_45976_(CrimsonOrb.class, around).isEmpty() || CrimsonControl.chained(player)
                        || !host.overworld.m_45976_(EtherealShackles.class, around).isEmpty();
            }
            assertTrue(fired, "a paladin at range casts");
        } finally {
            for (Entity e : host.overworld.m_45976_(Entity.class, around)) if (e != player) e.m_146870_();
            player.m_146870_();
        }
    }

    @Test
    void archersAndRangersShootFromBeyondTheirRetreat() {
        StandInHost host = ConciliumHost.get();
        for (int x = 7990; x < 8011; x++)
            for (int z = 200; z < 231; z++) host.overworld.m_7731_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_(), 3);
        // The player stands at z 229.5 and the mobs at z 211, 18.5 blocks away in z, with the two
        // mobs one block off his x line on either side.
        ServerPlayer player = host.join("Quarry", 8000.5, 64, 229.5);
        CrimsonBrigade archer = CrimsonContent.ARCHER.get().m_20615_(host.overworld), ranger = CrimsonContent.RANGER.get().m_20615_(host.overworld);
        // The main hand is armed here; the test later expects this archer to loose primal arrows.
        archer.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(net.minecraft.world.item.Items.f_42411_));
        archer.m_6034_(7999.5, 64, 211);
        ranger.m_6034_(8001.5, 64, 211);
        host.overworld.m_7967_(archer);
        host.overworld.m_7967_(ranger);
        AABB around = new AABB(7980, 50, 190, 8020, 80, 240);
        try {
            boolean arrow = false, powder = false;
            // Both flags use |=, so a projectile that lands and is removed between checks still
            // counts once it has been seen.
            for (int t = 0; t < 200 && !(arrow && powder); t++) {
                host.tick(1);
                arrow |= !host.overworld.m_45976_(tc4revival.content.PrimalArrowEntity.class, around).isEmpty();
                powder |= !host.overworld.m_45976_(ShardPowder.class, around).isEmpty();
            }
            assertTrue(arrow && powder, "both shoot at a player 18.5 blocks off: arrow " + arrow + ", powder " + powder);
        } finally {
            for (Entity e : host.overworld.m_45976_(Entity.class, around)) if (e != player) e.m_146870_();
            player.m_146870_();
        }
    }

    @Test
    void aRangerOutOfRangeClosesInAndShoots() {
        StandInHost host = ConciliumHost.get();
        for (int x = 7990; x < 8011; x++)
            for (int z = 240; z < 271; z++) host.overworld.m_7731_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_(), 3);
        // The player stands at z 268.5 and the ranger at 244.5, 24 blocks apart on the same x
        // line.
        ServerPlayer player = host.join("Quarry Afar", 8000.5, 64, 268.5);
        CrimsonBrigade ranger = CrimsonContent.RANGER.get().m_20615_(host.overworld);
        ranger.m_6034_(8000.5, 64, 244.5);
        host.overworld.m_7967_(ranger);
        AABB around = new AABB(7980, 50, 230, 8020, 80, 280);
        try {
            boolean powder = false;
            for (int t = 0; t < 400 && !powder; t++) {
                host.tick(1);
                powder = !host.overworld.m_45976_(ShardPowder.class, around).isEmpty();
            }
            // The failure message gives the real distance, taken as the square root of the squared
            // distance.
            assertTrue(powder, "a ranger 24 blocks off walks into its range and shoots; it stands " + Math.sqrt(ranger.m_20280_(player)) + " off");
        } finally {
            for (Entity e : host.overworld.m_45976_(Entity.class, around)) if (e != player) e.m_146870_();
            player.m_146870_();
        }
    }

    @Test
    void aRangerFromItsEggWearsThaumicDyesArmourOnlyWithTheMod() {
        StandInHost host = ConciliumHost.get();
        // A single stone block gives the spawn egg a top face to be used on, beside the player.
        host.overworld.m_7731_(new BlockPos(8000, 63, 190), Blocks.f_50069_.m_49966_(), 3);
        ServerPlayer player = host.join("Dyer", 8001.5, 64, 190.5);
        AABB around = new AABB(7990, 50, 180, 8010, 80, 200);
        try {
            for (boolean dyes : new boolean[] {true, false}) {
                player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(net.minecraftforge.registries.ForgeRegistries.ITEMS.getValue(ConciliumGolems.id("crimson_ranger_spawn_egg"))));
                // The first pass uses the host's full mod set; the second uses a set without
                // thaumicdyes.
                java.util.Set<String> mods = dyes ? host.settings.mods() : java.util.Set.of("tc4revival", "thaumic_tinkerer", "curios");
                ConciliumHost.withMods(mods, () -> player.m_21205_().m_41661_(new UseOnContext(player, InteractionHand.MAIN_HAND,
                        new BlockHitResult(new Vec3(8000.5, 64, 190.5), Direction.UP, new BlockPos(8000, 63, 190), false))));
                CrimsonBrigade ranger = host.overworld.m_45976_(CrimsonBrigade.class, around).get(0);
                // With the mod, each slot holds thaumicdyes:ranger_ with the slot's piece name
                // added; without it, the slot is empty and so reads as minecraft:air.
                for (EquipmentSlot slot : java.util.List.of(EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS))
                    assertEquals(dyes ? "thaumicdyes:ranger_" + java.util.Map.of(EquipmentSlot.HEAD, "helmet", EquipmentSlot.CHEST, "chestplate", EquipmentSlot.LEGS, "leggings").get(slot) : "minecraft:air",
                            net.minecraftforge.registries.ForgeRegistries.ITEMS.getKey(ranger.m_6844_(slot).m_41720_()).toString());
                // The ranger is discarded here so that get(0) on the next pass finds the new
                // ranger and not this one.
                ranger.m_146870_();
            }
        } finally {
            for (Entity e : host.overworld.m_45976_(Entity.class, around)) if (e != player) e.m_146870_();
            player.m_146870_();
        }
    }
}
