// J56: while ethereal, using an ordinary item (not a wand) costs flesh, each flesh lowers the health cap and healing stops,
// all synced to the client; robe mode blocks the plain toggle and ends with the set; death clears the state and caps flesh.
package dorvefen;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.standin.StandInHost;
import tc4revival.content.TCItems;

class EtherealStateTest {
    private final StandInHost host = ConciliumHost.get();

    private void use(ServerPlayer player, ItemStack stack) {
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        player.f_8941_.m_6261_(player, host.overworld, stack, InteractionHand.MAIN_HAND);
    }

    @Test
    void fleshRobeAndClientSync() {
        ServerPlayer player = host.player;
        LocalPlayer client = host.minecraft.f_91074_;
        EquipmentSlot[] slots = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
        try {
            EtherealState.toggle(player);
            assertTrue(EtherealState.active(client), "synced");
            use(player, new ItemStack(Items.f_42516_));
            use(player, new ItemStack(TCItems.CASTING_WAND.get()));
            assertEquals(1, EtherealState.flesh(player), "the paper costs flesh, the wand not");
            assertEquals(1, EtherealState.flesh(client));
            host.tick(1);
            assertEquals(player.m_21233_() - 1, player.m_21223_());
            player.m_21153_(10);
            player.m_5634_(5);
            assertEquals(10, player.m_21223_(), "no healing");

            EtherealState.toggle(player);
            assertFalse(EtherealState.active(client));
            ItemStack[] robe = {new ItemStack(CrimsonContent.HELMET.get()), new ItemStack(CrimsonContent.CHEST.get()),
                    new ItemStack(CrimsonContent.LEGS.get()), new ItemStack(CrimsonContent.BOOTS.get())};
            for (int i = 0; i < 4; i++) player.m_8061_(slots[i], robe[i]);
            EtherealState.toggleRobe(player);
            EtherealState.toggle(player);
            assertTrue(EtherealState.active(player) && EtherealState.robe(client), "the robe holds the state");
            player.m_8061_(EquipmentSlot.FEET, ItemStack.f_41583_);
            host.tick(1);
            assertFalse(EtherealState.robe(player) || EtherealState.active(client), "it ends with the set");
        } finally {
            for (EquipmentSlot slot : slots) player.m_8061_(slot, ItemStack.f_41583_);
            player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
            player.m_21195_(CrimsonControl.CHAINED.get());
            EtherealState.save(player, new CompoundTag());
            EtherealState.save(client, new CompoundTag());
            player.f_19794_ = false;
            player.m_21153_(player.m_21233_());
        }
    }

    @Test
    void deathEndsTheStateAndLimbsAndCapsFlesh() {
        ServerPlayer ghost = host.join("Ghost", 17500.5, 64, 0.5);
        CompoundTag tag = new CompoundTag();
        tag.m_128379_("enabled", true);
        tag.m_128405_("flesh", 30);
        tag.m_128405_("limbs", 4);
        EtherealState.save(ghost, tag);
        ServerPlayer fresh = host.server.m_6846_().m_11236_(ghost, false);
        try {
            assertFalse(EtherealState.active(fresh));
            assertEquals(0, EtherealState.limbs(fresh));
            assertEquals(18, EtherealState.flesh(fresh), "max health - 2");
        } finally {
            fresh.m_146870_();
        }
    }
}
