// J38, J39: the clear water and thick taint bottles, thrown by the player, launch their projectiles, which act where they land.
package dorvefen;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.standin.StandInHost;
import tc4revival.content.TCArcane;
import tc4revival.content.TCBiomes;
import tc4revival.content.TCEffects;

/**
 * Every test throws from the same spot, and cleanUp wipes entities and blocks there after each
 * one, so the single-projectile count in throwBottle is not fooled by leftovers.
 */
class ThrownBottleTest {
    private final StandInHost host = ConciliumHost.get();
    private final ServerLevel level = host.overworld;
    private final ServerPlayer player = host.player;
    /**
     * Covers x 990 to 1010, y 60 to 70, z -10 to 10: the stone floor, the throw and the mobs;
     * cleanUp sweeps the same box.
     */
    private final AABB area = new AABB(990, 60, -10, 1010, 70, 10);

    /** The player stands at x = 1000 on stone, looking down, and throws the bottle in hand as the game's use does. */
    private <T extends Entity> T throwBottle(ItemStack bottle, Class<T> projectile) {
        // Lays a 17 by 17 stone floor at y 63 (x 992 to 1008, z -8 to 8) for the bottle to land
        // on.
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(992, 63, -8), new BlockPos(1008, 63, 8))) level.m_7731_(pos, Blocks.f_50069_.m_49966_(), 3);
        player.m_6034_(1000.5, 64, 0.5);
        // A pitch of 90 points straight down, so the bottle lands at the player's feet near x
        // 1000, z 0.
        player.m_146926_(90F);
        player.m_21008_(InteractionHand.MAIN_HAND, bottle);
        bottle.m_41682_(level, player, InteractionHand.MAIN_HAND);
        // The stack held one bottle, so a successful throw leaves it at 0.
        assertEquals(0, bottle.m_41613_(), "one bottle is used up");
        List<T> thrown = level.m_45976_(projectile, area);
        // Exactly one projectile of the requested class must be in the area; get(0) returns it for
        // the test to watch.
        assertEquals(1, thrown.size());
        return thrown.get(0);
    }

    /**
     * Mobs stand at y 64, on top of the stone floor.
     */
    private <T extends LivingEntity> T spawn(EntityType<T> type, double x, double z) {
        T mob = type.m_20615_(level);
        mob.m_6034_(x, 64, z);
        level.m_7967_(mob);
        return mob;
    }

    @AfterEach
    void cleanUp() {
        // The shared player is skipped; every other entity in the area is discarded.
        for (Entity entity : level.m_45976_(Entity.class, area)) if (entity != player) entity.m_146870_();
        // Clears y 63 to 66, removing the stone floor along with any fire, fibres or gas left
        // above it.
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(992, 63, -8), new BlockPos(1008, 66, 8))) level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        // Empty hand, level look and the spawn point keep the shared player from carrying this
        // test's state into others.
        player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        player.m_146926_(0F);
        player.m_6034_(0.5, 64, 0.5);
    }

    @Test
    void clearWaterPutsOutFireAndHurtsBlazesWhereItLands() {
        ClearWaterProjectile water = throwBottle(new ItemStack(ConciliumItems.CLEAR_WATER.get()), ClearWaterProjectile.class);
        // The fire goes in after the throw, one block off the landing point, so it is there when
        // the bottle breaks.
        BlockPos fire = new BlockPos(1001, 64, 1);
        level.m_7731_(fire, Blocks.f_50083_.m_49966_(), 3);
        // The blaze and the cow stand about 1.5 and 2 blocks from the landing point; both are in
        // reach, so only the kind of mob decides who is hurt.
        LivingEntity blaze = spawn(EntityType.f_20551_, 999.5, 1.5), cow = spawn(EntityType.f_20557_, 1002.5, 0.5);
        float blazeHealth = blaze.m_21223_(), cowHealth = cow.m_21223_();
        // Ten ticks give the bottle time to fall the block to the floor and break.
        host.tick(10);
        assertTrue(water.m_213877_(), "the bottle breaks where it lands");
        assertTrue(level.m_8055_(fire).m_60795_(), "the fire is put out");
        // The blaze loses exactly 10 health, within a 0.01 float tolerance, while the cow is
        // untouched.
        assertEquals(blazeHealth - 10F, blaze.m_21223_(), 0.01F);
        assertEquals(cowHealth, cow.m_21223_(), 0.01F);
    }

    @Test
    void thickTaintSpreadsFluxTaintTaintedLandFibresAndGas() {
        ThickTaintProjectile taint = throwBottle(new ItemStack(ConciliumItems.THICK_TAINT.get()), ThickTaintProjectile.class);
        LivingEntity cow = spawn(EntityType.f_20557_, 1002.5, 0.5);
        host.tick(10);
        assertTrue(taint.m_213877_(), "the bottle breaks where it lands");
        assertTrue(cow.m_21023_(TCEffects.FLUX_TAINT.get()), "flux taint on the mobs around");
        int tainted = 0;
        // Scans an 11 by 11 layer at y 64, x 995 to 1005, z -5 to 5, around the landing point.
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(995, 64, -5), new BlockPos(1005, 64, 5))) {
            // Positions whose biome did not turn to tainted land are skipped, not failed; only the
            // count below requires some.
            if (!level.m_204166_(pos).m_203565_(TCBiomes.TAINTED_LAND)) continue;
            tainted++;
            // Each tainted position needs fibres on it and flux gas one block above; pos::toString
            // supplies the failing position only when needed.
            assertTrue(level.m_8055_(pos).m_60713_(TCArcane.TAINT_FIBRES.get()) && level.m_8055_(pos.m_7494_()).m_60713_(TCArcane.FLUX_GAS.get()), pos::toString);
        }
        assertTrue(tainted > 0, "tainted land where it lands");
    }
}
