/*
 * Container menu for trading with a Thaumaturge. Slot 0 takes only a knowledge fragment and slot 1
 * accepts nothing placed by hand; then come 27 main-inventory slots and 9 hotbar slots. On the
 * server, button 0 on a ready table picks at random one of three Concilium researches that the
 * player has neither completed nor carries as notes. It generates notes with the thaumaturge's
 * random source, uses up one fragment, and puts the notes, flagged with that research's hint tag,
 * in slot 1. The menu stays valid only while the thaumaturge lives, is not angry and is within 8
 * blocks.
 */
package dorvefen;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import tc4revival.aspect.TCAspects;
import tc4revival.config.TCConfig;
import tc4revival.content.ResearchNotesItem;
import tc4revival.content.TCItems;
import tc4revival.research.ResearchCatalogs;
import tc4revival.research.ResearchNoteNbt;
import tc4revival.research.ResearchNotes;

import thaumcraft.api.ThaumcraftApiHelper;

/** The Thaumaturge's pech-style trade: a knowledge fragment on the table, a roll of the dice, and notes on one of his researches. */
public final class ThaumaturgeMenu extends AbstractContainerMenu {
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(ForgeRegistries.MENU_TYPES, ThaumicConcilium.ID);
    public static final RegistryObject<MenuType<ThaumaturgeMenu>> TYPE = MENUS.register("thaumaturge", () -> IForgeMenuType.create(ThaumaturgeMenu::new));
    private static final List<String> TEACHING = List.of("VISCONDUCTOR", "POSITIVEBURSTFOCI", "IMPULSEFOCI");
    private static final Map<String, String> HINTS = Map.of("thaumicconcilium:VISCONDUCTOR", "VISCONDUCTOR_HINT",
            "thaumicconcilium:POSITIVEBURSTFOCI", "POSITIVE_BURST_HINT", "thaumicconcilium:IMPULSEFOCI", "IMPULSE_HINT");

    private final Thaumaturge thaumaturge;
    private final SimpleContainer table = new SimpleContainer(2);

    public ThaumaturgeMenu(int id, Inventory inventory, FriendlyByteBuf buffer) {
        // The client-side constructor reads the seller's entity id from the buffer. If that id is
        // not a Thaumaturge in the player's level, the menu gets null, and the validity check then
        // fails.
        this(id, inventory, inventory.f_35978_.m_9236_().m_6815_(buffer.readInt()) instanceof Thaumaturge seller ? seller : null);
    }

    public ThaumaturgeMenu(int id, Inventory inventory, Thaumaturge thaumaturge) {
        super(TYPE.get(), id);
        this.thaumaturge = thaumaturge;
        m_38897_(new Slot(table, 0, 36, 29) {
            @Override
            public boolean m_5857_(ItemStack stack) { return stack.m_150930_(TCItems.KNOWLEDGE_FRAGMENT.get()); }
        });
        m_38897_(new Slot(table, 1, 106, 29) {
            @Override
            public boolean m_5857_(ItemStack stack) { return false; }
        });
        // Slot indices are 0 for the fragment and 1 for the notes, 2..28 for inventory slots
        // 9..35, and 29..37 for the hotbar, inventory slots 0..8. Quick-move relies on the table
        // slots being the only indices below 2.
        for (int row = 0; row < 3; row++)
            for (int column = 0; column < 9; column++) m_38897_(new Slot(inventory, 9 + row * 9 + column, 8 + column * 18, 84 + row * 18));
        for (int column = 0; column < 9; column++) m_38897_(new Slot(inventory, column, 8 + column * 18, 142));
    }

    /** The dice can be rolled: a fragment is offered and the last notes were taken. */
    public boolean ready() {
        return !table.m_8020_(0).m_41619_() && table.m_8020_(1).m_41619_();
    }

    @Override
    public boolean m_6366_(Player player, int button) {
        if (button != 0 || !ready() || !(player instanceof ServerPlayer server)) return false;
        List<String> unknown = new ArrayList<>();
        // Each key is checked with the thaumicconcilium prefix. If all three are known, the press
        // does nothing and the fragment stays.
        for (String key : TEACHING) if (!known(server, "thaumicconcilium:" + key)) unknown.add("thaumicconcilium:" + key);
        if (unknown.isEmpty()) return false;
        // The random index is below the number of unknown keys; with two unknown it is 0 or 1. If
        // the catalog lacks that key or generation yields no notes, the press also returns false
        // and keeps the fragment.
        var notes = ResearchCatalogs.catalog().find(unknown.get(thaumaturge.m_217043_().m_188503_(unknown.size())))
                .flatMap(value -> new ResearchNotes(TCAspects.catalog()).generate(value, thaumaturge.m_217043_()::m_188503_,
                        TCConfig.SERVER.randomizedResearchNotes.get()));
        if (notes.isEmpty()) return false;
        table.m_7407_(0, 1);
        ItemStack stack = ResearchNotesItem.create(notes.get());
        // The tag name comes from HINTS, looked up by the key of the notes actually generated, and
        // is set to true on the new stack.
        stack.m_41784_().m_128379_(HINTS.get(notes.get().key()), true);
        table.m_6836_(1, stack);
        return true;
    }

    // Known when completed, or already held as research notes
    private static boolean known(ServerPlayer player, String key) {
        if (ThaumcraftApiHelper.isResearchComplete(player, key)) return true;
        for (int slot = 0; slot < player.m_150109_().m_6643_(); slot++) {
            ItemStack stack = player.m_150109_().m_8020_(slot);
            if (stack.m_41720_() instanceof ResearchNotesItem
                    && ResearchNoteNbt.read(stack.m_41783_(), TCAspects.catalog()).note().map(n -> key.equals(n.key())).orElse(false)) return true;
        }
        return false;
    }

    @Override
    public boolean m_6875_(Player player) {
        // The limit is compared against a squared distance, so 64 means 8 blocks.
        return thaumaturge != null && thaumaturge.m_6084_() && thaumaturge.anger() <= 0 && thaumaturge.m_20280_(player) < 64.0D;
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        // Only on the server, closing returns what is left on the table to the player.
        if (!player.m_9236_().f_46443_) m_150411_(player, table);
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        if (index < 0 || index >= f_38839_.size() || !f_38839_.get(index).m_6657_()) return ItemStack.f_41583_;
        Slot slot = f_38839_.get(index);
        ItemStack stack = slot.m_7993_();
        ItemStack copy = stack.m_41777_();
        // Stacks from the table move into the player slots 2 and up, filling from the end first.
        // Stacks from the player move only into slot 0, whose filter admits fragments alone, so
        // nothing is ever shift-moved into slot 1. When nothing moves, the empty stack ends the
        // quick-move.
        if (index < 2 ? !m_38903_(stack, 2, f_38839_.size(), true) : !m_38903_(stack, 0, 1, false)) return ItemStack.f_41583_;
        // An emptied source slot is cleared, and otherwise marked changed, before the slot's take
        // handler runs with the moved stack.
        if (stack.m_41619_()) slot.m_5852_(ItemStack.f_41583_);
        else slot.m_6654_();
        slot.m_142406_(player, stack);
        return copy;
    }
}
