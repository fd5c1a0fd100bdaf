// Stand-in for Minecraft 1.20.1's ByteTag: only what CompoundTag and FriendlyByteBuf need.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class ByteTag extends NumericTag {
    private final byte data;

    private ByteTag(byte data) {
        this.data = data;
    }

    /**
     * A new tag each call; Minecraft hands out one cached tag per byte value.
     */
    public static ByteTag m_128266_(byte data) { // valueOf
        return new ByteTag(data);
    }

    @Override
    public Number m_8103_() {
        return data;
    }

    @Override
    public byte m_7060_() {
        return TAG_BYTE;
    }

    @Override
    public int m_263179_() {
        return 9;
    }

    @Override
    public void m_6434_(DataOutput output) throws IOException {
        output.writeByte(data);
    }

    @Override
    public String toString() {
        return data + "b";
    }
}
