// Stand-in for Minecraft 1.20.1's Inventory: only the members Thaumic Concilium calls.
package net.minecraft.world.entity.player;

import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final NonNullList<ItemStack> f_35974_ = NonNullList.m_122780_(36, ItemStack.f_41583_); // items
    public final NonNullList<ItemStack> f_35975_ = NonNullList.m_122780_(4, ItemStack.f_41583_); // armor
    public final NonNullList<ItemStack> f_35976_ = NonNullList.m_122780_(1, ItemStack.f_41583_); // offhand
    private final List<NonNullList<ItemStack>> compartments = List.of(f_35974_, f_35975_, f_35976_);
    public int f_35977_; // selected
    public final Player f_35978_; // player

    public Inventory(Player player) {
        this.f_35978_ = player;
    }

    public ItemStack m_36056_() { // getSelected
        return f_35977_ >= 0 && f_35977_ < 9 ? f_35974_.get(f_35977_) : ItemStack.f_41583_;
    }

    public int m_36050_() { // getFreeSlot
        for (int i = 0; i < f_35974_.size(); i++) if (f_35974_.get(i).m_41619_()) return i;
        return -1;
    }

    public int m_36062_(ItemStack stack) { // getSlotWithRemainingSpace
        if (hasRemainingSpaceForItem(m_8020_(f_35977_), stack)) return f_35977_;
        if (hasRemainingSpaceForItem(m_8020_(40), stack)) return 40;
        for (int i = 0; i < f_35974_.size(); i++) if (hasRemainingSpaceForItem(f_35974_.get(i), stack)) return i;
        return -1;
    }

    private boolean hasRemainingSpaceForItem(ItemStack held, ItemStack stack) {
        return !held.m_41619_() && ItemStack.m_150942_(held, stack) && held.m_41741_() > 1 && held.m_41613_() < held.m_41741_()
                && held.m_41613_() < m_6893_();
    }

    public boolean m_36054_(ItemStack stack) { // add
        return m_36040_(-1, stack);
    }

    /**
     * A damaged stack with no free slot returns false here even under instabuild, while Minecraft
     * clears it and returns true, as the undamaged path below does.
     */
    public boolean m_36040_(int slot, ItemStack stack) { // add
        if (stack.m_41619_()) return false;
        if (stack.m_41768_()) {
            if (slot == -1) slot = m_36050_();
            if (slot < 0) return false;
            f_35974_.set(slot, stack.m_41777_());
            stack.m_41764_(0);
            return true;
        }
        int count;
        do {
            count = stack.m_41613_();
            if (slot == -1) stack.m_41764_(addResource(stack));
            else stack.m_41764_(addResource(slot, stack));
        } while (!stack.m_41619_() && stack.m_41613_() < count);
        if (stack.m_41613_() == count && f_35978_.m_150110_().f_35937_) {
            stack.m_41764_(0);
            return true;
        }
        return stack.m_41613_() < count;
    }

    private int addResource(ItemStack stack) {
        int slot = m_36062_(stack);
        if (slot == -1) slot = m_36050_();
        return slot == -1 ? stack.m_41613_() : addResource(slot, stack);
    }

    private int addResource(int slot, ItemStack stack) {
        int count = stack.m_41613_();
        ItemStack held = m_8020_(slot);
        if (held.m_41619_()) {
            // New or grown stacks get no pop time here, unlike Minecraft, which sets it to 5 for
            // the pickup animation.
            held = stack.m_41777_();
            held.m_41764_(0);
            m_6836_(slot, held);
        }
        int room = Math.min(held.m_41741_(), m_6893_()) - held.m_41613_();
        int moved = Math.min(count, room);
        if (moved == 0) return count;
        held.m_41764_(held.m_41613_() + moved);
        return count - moved;
    }

    /**
     * Sends no slot-update packets, which Minecraft sends to a server player while putting the
     * stack back.
     */
    public void m_150079_(ItemStack stack) { // placeItemBackInInventory
        if (!m_36054_(stack) && !stack.m_41619_()) f_35978_.m_36176_(stack, false);
    }

    public void m_36068_() { // tick
        for (NonNullList<ItemStack> list : compartments) {
            for (int i = 0; i < list.size(); i++) {
                if (!list.get(i).m_41619_()) list.get(i).m_41666_(f_35978_.m_9236_(), f_35978_, i, f_35977_ == i);
            }
        }
        for (ItemStack armor : f_35975_) armor.m_41720_().onArmorTick(armor, f_35978_.m_9236_(), f_35978_); // Forge's patch
    }

    public void m_36071_() { // dropAll
        for (NonNullList<ItemStack> list : compartments) {
            for (int i = 0; i < list.size(); i++) {
                ItemStack stack = list.get(i);
                if (!stack.m_41619_()) {
                    f_35978_.m_7197_(stack, true, false);
                    list.set(i, ItemStack.f_41583_);
                }
            }
        }
    }

    @Override
    public int m_6643_() {
        return f_35974_.size() + f_35975_.size() + f_35976_.size();
    }

    @Override
    public boolean m_7983_() {
        for (NonNullList<ItemStack> list : compartments) for (ItemStack stack : list) if (!stack.m_41619_()) return false;
        return true;
    }

    private NonNullList<ItemStack> compartment(int[] slot) {
        for (NonNullList<ItemStack> list : compartments) {
            if (slot[0] < list.size()) return list;
            slot[0] -= list.size();
        }
        return null;
    }

    @Override
    public ItemStack m_8020_(int slot) {
        int[] index = {slot};
        NonNullList<ItemStack> list = compartment(index);
        return list == null ? ItemStack.f_41583_ : list.get(index[0]);
    }

    @Override
    public ItemStack m_7407_(int slot, int count) {
        int[] index = {slot};
        NonNullList<ItemStack> list = compartment(index);
        if (list == null || list.get(index[0]).m_41619_()) return ItemStack.f_41583_;
        ItemStack split = list.get(index[0]).m_41620_(count);
        if (list.get(index[0]).m_41619_()) list.set(index[0], ItemStack.f_41583_);
        return split;
    }

    @Override
    public ItemStack m_8016_(int slot) {
        int[] index = {slot};
        NonNullList<ItemStack> list = compartment(index);
        if (list == null) return ItemStack.f_41583_;
        ItemStack stack = list.get(index[0]);
        list.set(index[0], ItemStack.f_41583_);
        return stack;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        int[] index = {slot};
        NonNullList<ItemStack> list = compartment(index);
        if (list != null) list.set(index[0], stack);
    }

    /**
     * Minecraft counts each change in a counter here, and this stub keeps none.
     */
    @Override
    public void m_6596_() { // setChanged: nothing watches the inventory in the host
    }

    @Override
    public boolean m_6542_(Player player) {
        return !f_35978_.m_213877_() && player.m_20280_(f_35978_) <= 64.0;
    }

    @Override
    public void m_6211_() {
        for (NonNullList<ItemStack> list : compartments) for (int i = 0; i < list.size(); i++) list.set(i, ItemStack.f_41583_);
    }

    public ListTag m_36026_(ListTag out) { // save
        for (int i = 0; i < m_6643_(); i++) {
            ItemStack stack = m_8020_(i);
            if (stack.m_41619_()) continue;
            CompoundTag tag = new CompoundTag();
            int slot = i < 36 ? i : i < 40 ? 100 + i - 36 : 150;
            tag.m_128344_("Slot", (byte) slot);
            stack.m_41739_(tag);
            out.add(tag);
        }
        return out;
    }

    public void m_36035_(ListTag in) { // load
        m_6211_();
        for (int i = 0; i < in.size(); i++) {
            CompoundTag tag = in.m_128728_(i);
            int slot = tag.m_128445_("Slot") & 255;
            ItemStack stack = ItemStack.m_41712_(tag);
            if (stack.m_41619_()) continue;
            if (slot < 36) f_35974_.set(slot, stack);
            else if (slot >= 100 && slot < 104) f_35975_.set(slot - 100, stack);
            else if (slot == 150) f_35976_.set(0, stack);
        }
    }
}
