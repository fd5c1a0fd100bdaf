// Stand-in for Minecraft 1.20.1's CompoundTag: only the members Thaumic Concilium calls.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class CompoundTag implements Tag {
    private static final Pattern SIMPLE_KEY = Pattern.compile("[A-Za-z0-9._+-]+");

    /**
     * Keeps insertion order, so getAllKeys, merge and the binary write follow the order in which
     * keys were put. Minecraft backs this with a HashMap, whose order follows the keys' hashes.
     * toString sorts the keys either way.
     */
    final Map<String, Tag> tags = new LinkedHashMap<>();

    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((key, value) -> copy.tags.put(key, value.m_6426_()));
        return copy;
    }

    @Override
    public byte m_7060_() {
        return TAG_COMPOUND;
    }

    @Override
    public int m_263179_() {
        return 48 + tags.entrySet().stream().mapToInt(e -> 64 + 2 * e.getKey().length() + e.getValue().m_263179_()).sum();
    }

    @Override
    public void m_6434_(DataOutput output) throws IOException {
        for (Map.Entry<String, Tag> entry : tags.entrySet()) {
            output.writeByte(entry.getValue().m_7060_());
            output.writeUTF(entry.getKey());
            entry.getValue().m_6434_(output);
        }
        output.writeByte(0);
    }

    public boolean m_128456_() { // isEmpty
        return tags.isEmpty();
    }

    public Set<String> m_128431_() { // getAllKeys
        return tags.keySet();
    }

    public Tag m_128423_(String key) { // get
        return tags.get(key);
    }

    public byte m_128435_(String key) { // getTagType
        Tag tag = tags.get(key);
        return tag == null ? 0 : tag.m_7060_();
    }

    public boolean m_128441_(String key) { // contains
        return tags.containsKey(key);
    }

    public boolean m_128425_(String key, int type) { // contains(key, type); 99 is any number
        int actual = m_128435_(key);
        return actual == type || type == TAG_ANY_NUMERIC && actual >= TAG_BYTE && actual <= TAG_DOUBLE;
    }

    public Tag m_128365_(String key, Tag value) { // put
        if (value == null) throw new NullPointerException("Invalid null NBT value with key " + key);
        return tags.put(key, value);
    }

    public void m_128344_(String key, byte value) { // putByte
        tags.put(key, ByteTag.m_128266_(value));
    }

    public void m_128376_(String key, short value) { // putShort
        tags.put(key, ShortTag.m_129258_(value));
    }

    public void m_128405_(String key, int value) { // putInt
        tags.put(key, IntTag.m_128679_(value));
    }

    public void m_128356_(String key, long value) { // putLong
        tags.put(key, LongTag.m_128882_(value));
    }

    public void m_128350_(String key, float value) { // putFloat
        tags.put(key, FloatTag.m_128566_(value));
    }

    public void m_128347_(String key, double value) { // putDouble
        tags.put(key, DoubleTag.m_128500_(value));
    }

    public void m_128359_(String key, String value) { // putString
        tags.put(key, StringTag.m_129297_(value));
    }

    public void m_128379_(String key, boolean value) { // putBoolean
        m_128344_(key, (byte) (value ? 1 : 0));
    }

    public void m_128385_(String key, int[] value) { // putIntArray
        tags.put(key, new IntArrayTag(value));
    }

    public void m_128362_(String key, UUID value) { // putUUID, as four ints
        long most = value.getMostSignificantBits();
        long least = value.getLeastSignificantBits();
        m_128385_(key, new int[] {(int) (most >> 32), (int) most, (int) (least >> 32), (int) least});
    }

    public boolean m_128403_(String key) { // hasUUID
        return tags.get(key) instanceof IntArrayTag array && array.m_128648_().length == 4;
    }

    public UUID m_128342_(String key) { // getUUID
        if (!m_128403_(key)) throw new IllegalArgumentException("Expected UUID-Tag to be of type 11, but found " + tags.get(key));
        int[] ints = ((IntArrayTag) tags.get(key)).m_128648_();
        return new UUID((long) ints[0] << 32 | ints[1] & 0xFFFFFFFFL, (long) ints[2] << 32 | ints[3] & 0xFFFFFFFFL);
    }

    private NumericTag number(String key) {
        return tags.get(key) instanceof NumericTag number ? number : null;
    }

    public byte m_128445_(String key) { // getByte
        NumericTag number = number(key);
        return number == null ? 0 : number.m_7063_();
    }

    public int m_128451_(String key) { // getInt
        NumericTag number = number(key);
        return number == null ? 0 : number.m_7047_();
    }

    public long m_128454_(String key) { // getLong
        NumericTag number = number(key);
        return number == null ? 0L : number.m_7046_();
    }

    public float m_128457_(String key) { // getFloat
        NumericTag number = number(key);
        return number == null ? 0.0F : number.m_7057_();
    }

    public double m_128459_(String key) { // getDouble
        NumericTag number = number(key);
        return number == null ? 0.0 : number.m_7061_();
    }

    public boolean m_128471_(String key) { // getBoolean
        return m_128445_(key) != 0;
    }

    public String m_128461_(String key) { // getString
        return tags.get(key) instanceof StringTag string ? string.m_7916_() : "";
    }

    public int[] m_128465_(String key) { // getIntArray
        return tags.get(key) instanceof IntArrayTag array ? array.m_128648_() : new int[0];
    }

    public CompoundTag m_128469_(String key) { // getCompound: the stored compound, or a new detached one
        return tags.get(key) instanceof CompoundTag compound ? compound : new CompoundTag();
    }

    public ListTag m_128437_(String key, int type) { // getList: the stored list if its elements have the type
        if (tags.get(key) instanceof ListTag list && (list.isEmpty() || list.m_7264_() == type)) return list;
        return new ListTag();
    }

    public void m_128473_(String key) { // remove
        tags.remove(key);
    }

    public CompoundTag m_128391_(CompoundTag other) { // merge
        other.tags.forEach((key, value) -> {
            if (value instanceof CompoundTag compound && tags.get(key) instanceof CompoundTag own) {
                own.m_128391_(compound);
            } else {
                tags.put(key, value.m_6426_());
            }
        });
        return this;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CompoundTag tag && tag.tags.equals(tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() { // SNBT, keys sorted as the game prints them
        return tags.keySet().stream().sorted()
                .map(key -> (SIMPLE_KEY.matcher(key).matches() ? key : StringTag.m_129303_(key)) + ":" + tags.get(key))
                .collect(Collectors.joining(",", "{", "}"));
    }
}
