// Set-up shared by the focus job tests (J8-J15): a caster of their own on stone near x = 4000, a casting wand with the focus and vis, the ring.
package dorvefen;

import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.standin.StandInHost;
import tc4revival.aspect.TCAspects;
import tc4revival.content.*;
import top.theillusivec4.curios.Curios;

final class Foci {
    static final StandInHost HOST = ConciliumHost.get();

    /** A player joined at (4000.5, 64, z) on a stone floor, looking along +z. */
    static ServerPlayer caster(String name, int z) {
        // Lays a stone floor at y = 63 from x 3985 to 4015 and from 15 behind to 30 ahead of the
        // player. Casts along +z then land on solid ground.
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(3985, 63, z - 15), new BlockPos(4015, 63, z + 30)))
            HOST.overworld.m_7731_(pos, Blocks.f_50069_.m_49966_(), 3);
        return HOST.join(name, 4000.5, 64, z + 0.5);
    }

    /** Puts a casting wand with the focus (upgraded rank by rank) and vis of the given aspects in the player's main hand. */
    static ItemStack wand(Player player, WandFocusItem item, int vis, String aspects, FocusUpgrade... upgrades) {
        ItemStack focus = new ItemStack(item), wand = new ItemStack(TCItems.CASTING_WAND.get());
        // Each upgrade must be accepted. A refused rank fails the test with that upgrade's name,
        // not a later, vaguer error.
        for (FocusUpgrade upgrade : upgrades) assertTrue(item.applyUpgrade(focus, player, upgrade), upgrade::toString);
        WandFocusItem.attach(wand, focus);
        // Aspects are space-separated names, and each one gets the same amount of vis.
        for (String aspect : aspects.split(" ")) ((CastingWandItem) wand.m_41720_()).addVis(wand, TCAspects.catalog().require(aspect), vis, false, false);
        player.m_21008_(InteractionHand.MAIN_HAND, wand);
        return wand;
    }

    static int vis(ItemStack wand, String aspect) {
        return ((CastingWandItem) wand.m_41720_()).vis(wand, TCAspects.catalog().require(aspect));
    }

    static void ring(Player player, boolean worn) {
        // Only slot 0 of the "ring" curio slot is used. Not worn empties it.
        Curios.inventory(player).getCurios().get("ring").getStacks()
                .setStackInSlot(0, worn ? new ItemStack(ConciliumItems.BLUSTERING_RING.get()) : ItemStack.f_41583_);
    }

    /** The player leaves; what was spawned around him goes. */
    static void leave(ServerPlayer player) {
        // Clears every non-player entity within 60 blocks of the player's block, so projectiles
        // and spawned creatures don't leak into later tests. Other players are kept, since they
        // may be casters of another test.
        for (Entity entity : HOST.overworld.m_45976_(Entity.class, new AABB(player.m_20183_()).m_82400_(60)))
            if (!(entity instanceof Player)) entity.m_146870_();
        // The player is taken off the server only after the area is cleared.
        HOST.server.m_6846_().m_11286_(player);
    }

    private Foci() {
    }
}
