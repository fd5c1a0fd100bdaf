// J28/J30: the full robe armours its wearer, but not against magic; a water cauldron washes the dye out; Alt+L in the full set toggles robe mode (packet); cultists ignore the wearer.
package dorvefen;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LayeredCauldronBlock;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.standin.StandInHost;
import tc4revival.content.CultistKnightEntity;
import tc4revival.content.TCEntities;

/**
 * Four scenarios for the full robe. A dyed chest is washed in a level-3 water cauldron through the
 * player's use call. Alt+L is clicked through the client key mapping and must act only on a server
 * player who wears the full set. The robe must protect against a direct blow from a mob but not
 * against indirect magic, and a cultist knight must refuse the wearer as a target once the robe is
 * on. Each test undoes its world and player changes in finally, since every test shares the same
 * host.
 */
class PontifexRobeTest {
    /**
     * The order here must match the robes array in dress, so that index i names the same piece in
     * both.
     */
    private static final EquipmentSlot[] SLOTS = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};

    private static void dress(Player player, boolean on) {
        var robes = new ItemStack[] {new ItemStack(CrimsonContent.HELMET.get()), new ItemStack(CrimsonContent.CHEST.get()),
                new ItemStack(CrimsonContent.LEGS.get()), new ItemStack(CrimsonContent.BOOTS.get())};
        // Removing puts the empty stack in each slot, so dress(player, false) clears all four
        // slots.
        for (int i = 0; i < 4; i++) player.m_8061_(SLOTS[i], on ? robes[i] : ItemStack.f_41583_);
    }

    private static void pressAltL(StandInHost host) {
        // Left Alt is held only around the L click and released before the tick, so it never stays
        // down into later tests.
        InputConstants.setKeyDown(GLFW.GLFW_KEY_LEFT_ALT, true);
        KeyMapping.m_90835_(InputConstants.Type.KEYSYM.m_84895_(GLFW.GLFW_KEY_L));
        InputConstants.setKeyDown(GLFW.GLFW_KEY_LEFT_ALT, false);
        // The single tick lets the key press reach the server's player.
        host.tick(1);
    }

    @Test
    void theDyeWashesOutInAWaterCauldron() {
        StandInHost host = ConciliumHost.get();
        BlockPos pos = new BlockPos(6000, 64, 5);
        host.overworld.m_7731_(pos, Blocks.f_152476_.m_49966_().m_61124_(LayeredCauldronBlock.f_153514_, 3), 3);
        ItemStack chest = new ItemStack(CrimsonContent.CHEST.get());
        PontifexRobe robe = CrimsonContent.CHEST.get();
        chest.m_41784_().m_128365_("display", new net.minecraft.nbt.CompoundTag()); chest.m_41737_("display").m_128405_("color", 0x123456); // as the dye recipe leaves it
        host.player.m_21008_(InteractionHand.MAIN_HAND, chest);
        try {
            host.player.f_8941_.m_7179_(host.player, host.overworld, chest, InteractionHand.MAIN_HAND,
                    new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
            // The robe item reads the colour back from the stack; 0xA01818 is its undyed crimson.
            assertEquals(0xA01818, robe.m_41121_(chest), "back to crimson");
            assertEquals(2, host.overworld.m_8055_(pos).m_61143_(LayeredCauldronBlock.f_153514_));
        } finally {
            host.player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
            host.overworld.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        }
    }

    @Test
    void theKeyTogglesRobeModeOnlyInTheFullSet() {
        StandInHost host = ConciliumHost.get();
        // This is the client's own player, separate from host.player on the server.
        Player client = host.minecraft.f_91074_;
        try {
            // Dressing only the client's player must change nothing, because robe mode is decided
            // by what the server's player wears.
            dress(client, true);
            pressAltL(host);
            assertFalse(EtherealState.robe(host.player), "the server's player wears no robe");
            dress(host.player, true);
            pressAltL(host);
            assertTrue(EtherealState.robe(host.player));
            // Entering robe mode also chains the player.
            assertTrue(CrimsonControl.chained(host.player));
            pressAltL(host);
            assertFalse(EtherealState.robe(host.player));
        } finally {
            dress(client, false);
            dress(host.player, false);
            // Clears the chain that entering robe mode put on the player.
            host.player.m_21195_(CrimsonControl.CHAINED.get());
            host.player.f_19794_ = false;
        }
    }

    @Test
    void theFullRobeArmoursItsWearer() {
        StandInHost host = ConciliumHost.get();
        var robed = host.join("Robed", 6020.5, 64, 0.5);
        var bare = host.join("Bare", 6024.5, 64, 0.5);
        var pig = EntityType.f_20510_.m_20615_(host.overworld);
        try {
            dress(robed, true);
            host.tick(1);
            robed.m_6469_(robed.m_269291_().m_269333_(pig), 10F);
            bare.m_6469_(bare.m_269291_().m_269333_(pig), 10F);
            // Expected health is 20 − 10 × (1 − 18/25) = 20 − 2.8 = 17.2.
            assertEquals(20F - 10F * (1F - 18F / 25F), robed.m_21223_(), 1e-4F, "23 armour cuts a blow of 10 to 2.8");
            assertEquals(10F, bare.m_21223_());
            for (Player player : new Player[] {robed, bare}) {
                player.f_19802_ = 0;
                // Both players go back to 20 health before the second blow, so both results start
                // from the same point.
                player.m_21153_(20F);
                player.m_6469_(player.m_269291_().m_269104_(pig, pig), 10F);
            }
            // Both players end at 10, which shows the robe's armour took nothing off this blow.
            assertEquals(10F, robed.m_21223_(), "indirect magic passes armour");
            assertEquals(10F, bare.m_21223_());
        } finally {
            robed.m_146870_();
            bare.m_146870_();
        }
    }

    @Test
    void cultistsIgnoreTheWearer() {
        StandInHost host = ConciliumHost.get();
        var wearer = host.join("Pontifex", 6010.5, 64, 0.5);
        CultistKnightEntity knight = TCEntities.CULTIST_KNIGHT.get().m_20615_(host.overworld);
        knight.m_6034_(6012.5, 64, 0.5);
        host.overworld.m_7967_(knight);
        try {
            // This first shows the knight can target the wearer without the robe, then clears the
            // target, so the later null can only come from the robe.
            knight.m_6710_(wearer);
            assertSame(wearer, knight.m_5448_());
            knight.m_6710_(null);
            dress(wearer, true);
            knight.m_6710_(wearer);
            assertNull(knight.m_5448_());
        } finally {
            knight.m_146870_();
            wearer.m_146870_();
        }
    }
}
