// Stand-in for Minecraft 1.20.1's NbtIo: the binary NBT that FriendlyByteBuf writes and reads.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public final class NbtIo {
    private NbtIo() {
    }

    public static void m_128941_(CompoundTag tag, DataOutput output) throws IOException { // write
        output.writeByte(Tag.TAG_COMPOUND);
        output.writeUTF("");
        tag.m_6434_(output);
    }

    public static CompoundTag m_128928_(DataInput input) throws IOException { // read
        byte type = input.readByte();
        if (type != Tag.TAG_COMPOUND) throw new IOException("Root tag must be a named compound tag");
        input.readUTF();
        return (CompoundTag) payload(type, input, 0);
    }

    private static Tag payload(byte type, DataInput input, int depth) throws IOException {
        // Checked for every payload and reported as IOException. Minecraft checks depth only when
        // loading compounds and lists and throws RuntimeException, so primitives one level deeper
        // still load there.
        if (depth > 512) throw new IOException("Tried to read NBT tag with too high complexity, depth > 512");
        switch (type) {
            case Tag.TAG_BYTE: return ByteTag.m_128266_(input.readByte());
            case Tag.TAG_SHORT: return ShortTag.m_129258_(input.readShort());
            case Tag.TAG_INT: return IntTag.m_128679_(input.readInt());
            case Tag.TAG_LONG: return LongTag.m_128882_(input.readLong());
            case Tag.TAG_FLOAT: return FloatTag.m_128566_(input.readFloat());
            case Tag.TAG_DOUBLE: return DoubleTag.m_128500_(input.readDouble());
            case Tag.TAG_STRING: return StringTag.m_129297_(input.readUTF());
            case Tag.TAG_INT_ARRAY: {
                int[] data = new int[input.readInt()];
                for (int i = 0; i < data.length; i++) data[i] = input.readInt();
                return new IntArrayTag(data);
            }
            case Tag.TAG_LIST: {
                byte elementType = input.readByte();
                int size = input.readInt();
                ListTag list = new ListTag();
                for (int i = 0; i < size; i++) list.add(payload(elementType, input, depth + 1));
                return list;
            }
            case Tag.TAG_COMPOUND: {
                CompoundTag compound = new CompoundTag();
                for (byte entry = input.readByte(); entry != 0; entry = input.readByte()) {
                    String key = input.readUTF();
                    compound.tags.put(key, payload(entry, input, depth + 1));
                }
                return compound;
            }
            default: throw new IOException("Unknown NBT tag type " + type);
        }
    }
}
