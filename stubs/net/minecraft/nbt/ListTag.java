// Stand-in for Minecraft 1.20.1's ListTag: only the members Thaumic Concilium calls.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();
    private byte type;

    public CompoundTag m_128728_(int index) { // getCompound
        return index >= 0 && index < list.size() && list.get(index) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    /**
     * Gives "" for an element that is not a string; Minecraft returns that element's toString()
     * instead, for example "5" for an int tag.
     */
    public String m_128778_(int index) { // getString
        return index >= 0 && index < list.size() && list.get(index) instanceof StringTag tag ? tag.m_7916_() : "";
    }

    public int m_7264_() { // getElementType
        return type;
    }

    private boolean accepts(Tag tag) {
        if (tag.m_7060_() == 0) return false;
        if (type == 0) type = tag.m_7060_();
        return type == tag.m_7060_();
    }

    @Override
    public Tag get(int index) {
        return list.get(index);
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public Tag set(int index, Tag tag) {
        // Resetting the type lets the lone element be replaced by a tag of another type; Minecraft
        // keeps the list's type and throws.
        if (list.size() == 1 && index == 0) type = 0;
        if (!accepts(tag)) {
            throw new UnsupportedOperationException("Trying to set tag of type " + tag.m_7060_() + " in list of " + type);
        }
        return list.set(index, tag);
    }

    @Override
    public void add(int index, Tag tag) {
        if (!accepts(tag)) {
            throw new UnsupportedOperationException("Trying to add tag of type " + tag.m_7060_() + " to list of " + type);
        }
        list.add(index, tag);
    }

    @Override
    public Tag remove(int index) {
        Tag removed = list.remove(index);
        if (list.isEmpty()) type = 0;
        return removed;
    }

    @Override
    public ListTag m_6426_() {
        ListTag copy = new ListTag();
        copy.type = type;
        list.forEach(tag -> copy.list.add(tag.m_6426_()));
        return copy;
    }

    @Override
    public byte m_7060_() {
        return TAG_LIST;
    }

    @Override
    public int m_263179_() {
        return 37 + 4 * list.size() + list.stream().mapToInt(Tag::m_263179_).sum();
    }

    @Override
    public void m_6434_(DataOutput output) throws IOException {
        output.writeByte(list.isEmpty() ? 0 : type);
        output.writeInt(list.size());
        for (Tag tag : list) tag.m_6434_(output);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ListTag tag && tag.list.equals(list);
    }

    @Override
    public int hashCode() {
        return list.hashCode();
    }

    @Override
    public String toString() {
        return list.stream().map(Tag::toString).collect(Collectors.joining(",", "[", "]"));
    }
}
