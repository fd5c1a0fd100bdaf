// Stand-in for tc4revival's AspectNbt: only the members Thaumic Concilium calls.
package tc4revival.aspect;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;

/** Aspect amounts in NBT: an ordered "Aspects" list of {key, amount}. */
public final class AspectNbt {
    private AspectNbt() {
    }

    public static void write(CompoundTag tag, AspectAmounts amounts) {
        ListTag list = new ListTag();
        amounts.view().forEach((aspect, amount) -> {
            CompoundTag entry = new CompoundTag();
            entry.m_128359_("key", aspect.tag());
            entry.m_128405_("amount", amount);
            list.add(entry);
        });
        tag.m_128365_("Aspects", list);
    }

    public static AspectAmounts read(CompoundTag tag, AspectCatalog catalog) {
        AspectAmounts result = new AspectAmounts();
        if (tag == null) return result;
        ListTag list = tag.m_128437_("Aspects", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag entry = list.m_128728_(i);
            catalog.find(entry.m_128461_("key")).ifPresent(aspect -> result.add(aspect, entry.m_128451_("amount")));
        }
        return result;
    }
}
