// Stand-in for tc4revival's ResearchNotesItem: only the members Thaumic Concilium calls.
package tc4revival.content;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import tc4revival.research.ResearchNote;
import tc4revival.research.ResearchNoteNbt;

public class ResearchNotesItem extends Item {
    public ResearchNotesItem() {
        super(new Item.Properties().m_41487_(1));
    }

    public static ItemStack create(ResearchNote note) {
        ItemStack stack = new ItemStack(TCItems.RESEARCH_NOTES.get());
        ResearchNoteNbt.write(stack.m_41784_(), note);
        return stack;
    }
}
