// Stand-in for tc4revival's StoredAspectItem: only the members Thaumic Concilium calls.
package tc4revival.content;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import tc4revival.aspect.AspectAmounts;
import tc4revival.aspect.AspectNbt;
import tc4revival.aspect.TCAspects;

/** An item holding aspects in its NBT (jars, wisp essence, essence crystals). */
public class StoredAspectItem extends Item {
    public StoredAspectItem(Item.Properties properties) {
        super(properties);
    }

    public AspectAmounts storedAspects(ItemStack stack) {
        return AspectNbt.read(stack.m_41783_(), TCAspects.catalog());
    }

    public void setStoredAspects(ItemStack stack, AspectAmounts aspects) {
        CompoundTag tag = stack.m_41784_();
        if (aspects.isEmpty()) tag.m_128473_("Aspects");
        else AspectNbt.write(tag, aspects);
    }
}
