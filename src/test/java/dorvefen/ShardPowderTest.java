// J67: the Shard Mill, loaded with a fire shard and closed, sprays fire powder that flies, stings and sets alight what it touches; wrath powder draws in ira's colour; a ranger's puffs start at age 20 and settle at 40.
package dorvefen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.standin.StandInHost;
import tc4revival.aspect.TCAspects;
import tc4revival.content.TCItems;

class ShardPowderTest {
    @Test
    void theMillSpraysFirePowderThatFliesStingsAndBurns() {
        StandInHost host = ConciliumHost.get();
        // A 15 by 11 stone floor under the player and the pig.
        for (int x = 1995; x < 2010; x++)
            for (int z = 15; z < 26; z++) host.overworld.m_7731_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_(), 3);
        ServerPlayer player = host.join("Miller", 2000.5, 64, 20.5);
        player.m_146922_(-90F); // facing +x
        player.m_146926_(15F); // and a little down, at the pig
        Pig pig = EntityType.f_20510_.m_20615_(host.overworld);
        pig.m_6034_(2002.5, 64, 20.5);
        pig.m_21557_(true);
        host.overworld.m_7967_(pig);
        ShardMill mill = ConciliumItems.SHARD_MILL.get();
        ItemStack stack = new ItemStack(mill);
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        player.m_150109_().m_6836_(5, new ItemStack(TCItems.SHARDS.get(1).get(), 2)); // thaumcraft:fire_shard
        AABB around = new AABB(1990, 54, 10, 2015, 74, 30);
        try {
            // Fire can be chosen because slot 5 holds fire shards; water cannot, since no water
            // shard is held.
            assertTrue(mill.select(stack, player, PowderType.FIRE.ordinal()));
            assertFalse(mill.select(stack, player, PowderType.WATER.ordinal()), "no water shard held");
            stack.m_41682_(host.overworld, player, InteractionHand.MAIN_HAND); // open: grinds a shard in 20 ticks
            // 21 ticks is one more than the 20-tick grind, so one of the two shards has been used
            // and the mill holds 20.
            host.tick(21);
            assertEquals(1, player.m_150109_().m_8020_(5).m_41613_());
            assertEquals(PowderType.FIRE, mill.loaded(stack));
            assertEquals(20, ShardMill.amount(stack));
            assertTrue(host.overworld.m_45976_(ShardPowder.class, around).isEmpty(), "an open mill does not spray");

            // A sneaking use closes the mill; sneak is turned off right after, so the next use
            // sprays.
            player.m_20260_(true);
            stack.m_41682_(host.overworld, player, InteractionHand.MAIN_HAND); // sneaking: closes it
            player.m_20260_(false);
            assertFalse(ShardMill.open(stack));
            stack.m_41682_(host.overworld, player, InteractionHand.MAIN_HAND);
            // One tick after a use of the closed mill, puffs exist and the amount has dropped from
            // 20 to 19.
            host.tick(1);
            List<ShardPowder> puffs = host.overworld.m_45976_(ShardPowder.class, around);
            assertFalse(puffs.isEmpty());
            assertEquals(19, ShardMill.amount(stack));
            ShardPowder puff = puffs.get(0);
            assertEquals(PowderType.FIRE, puff.powderType());
            assertSame(player, puff.owner());
            // Yaw -90 faces +x, so the puff's x velocity must be above 0.5.
            assertTrue(puff.m_20184_().f_82479_ > 0.5, "flies where he looks");
            // Health is recorded before the 10 ticks, so a lower value afterwards shows a sting.
            float health = pig.m_21223_();
            host.tick(10);
            assertTrue(pig.m_21223_() < health, "stung");
            // A "Fire" value above 0 in the pig's saved tag shows it is burning.
            assertTrue(pig.m_20240_(new net.minecraft.nbt.CompoundTag()).m_128451_("Fire") > 0, "set on fire");
            // The player who owns the powder keeps all 20 health.
            assertEquals(20F, player.m_21223_(), "his own powder spares him");
        } finally {
            pig.m_146870_();
            player.m_146870_();
            // Leftover puffs are removed so they cannot reach later tests.
            for (ShardPowder left : host.overworld.m_45976_(ShardPowder.class, around)) left.m_146870_();
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    void wrathPowderDrawsInIrasColour() {
        Minecraft minecraft = ConciliumHost.get().minecraft;
        // The puff is created in the client level, because it is only rendered, never ticked.
        ShardPowder puff = ConciliumEntities.SHARD_POWDER.get().m_20615_(minecraft.f_91073_);
        puff.powderType(PowderType.WRATH);
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        ((EntityRenderer<ShardPowder>) minecraft.m_91290_().m_114382_(puff)).m_7392_(puff, 0, 0, new PoseStack(), buffers, 0xF000F0);
        buffers.m_109911_();
        // The first vertex of the first batch drawn.
        var vertex = buffers.drawn().get(0).vertices().get(0);
        int ira = TCAspects.catalog().require("forbidden_magic:ira").color(); // Forbidden Magic's, not the white of an unknown aspect
        // Splits the packed 0xRRGGBB colour: shifting right by 16 and masking with 255 gives red,
        // by 8 gives green, and the low byte gives blue.
        assertArrayEquals(new int[] {ira >> 16 & 255, ira >> 8 & 255, ira & 255}, new int[] {vertex.r(), vertex.g(), vertex.b()});
    }

    @Test
    void aRangersPuffsAreHisAndSettleAfterTwentyTicks() {
        StandInHost host = ConciliumHost.get();
        for (int x = 1995; x < 2010; x++)
            for (int z = 0; z < 11; z++) host.overworld.m_7731_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_(), 3);
        ServerPlayer player = host.join("Hunted", 2000.5, 64, 5.5);
        CrimsonBrigade ranger = CrimsonContent.RANGER.get().m_20615_(host.overworld);
        ranger.m_6034_(2006.5, 64, 5.5);
        host.overworld.m_7967_(ranger);
        ranger.m_6710_(player);
        AABB around = new AABB(1985, 54, -10, 2020, 74, 20);
        try {
            List<ShardPowder> puffs = List.of();
            // Ticks until the first puffs appear, for at most 40 ticks, so the checks below see
            // them in the tick they spawn.
            for (int t = 0; t < 40 && puffs.isEmpty(); t++) {
                host.tick(1);
                puffs = host.overworld.m_45976_(ShardPowder.class, around);
            }
            assertTrue(puffs.size() >= 4, "its ranged attack sprays 4 to 9 puffs");
            for (ShardPowder puff : puffs) {
                assertSame(ranger, puff.owner());
                assertTrue(puff.powderType() == PowderType.AIR || puff.powderType() == PowderType.FIRE);
                // Even when first seen, every puff is already at least 20 ticks old.
                assertTrue(puff.age() >= 20);
            }
            // 20 more ticks bring every puff to age 40 or more, and by then all must be removed.
            host.tick(20);
            assertTrue(puffs.stream().allMatch(ShardPowder::m_213877_), "settled at age 40");
        } finally {
            ranger.m_146870_();
            player.m_146870_();
            for (ShardPowder left : host.overworld.m_45976_(ShardPowder.class, around)) left.m_146870_();
        }
    }
}
