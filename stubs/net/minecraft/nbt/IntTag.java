// Stand-in for Minecraft 1.20.1's IntTag: only what CompoundTag and FriendlyByteBuf need.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class IntTag extends NumericTag {
    private final int data;

    private IntTag(int data) {
        this.data = data;
    }

    /**
     * A new tag each call; Minecraft reuses cached tags for -128 through 1024.
     */
    public static IntTag m_128679_(int data) { // valueOf
        return new IntTag(data);
    }

    @Override
    public Number m_8103_() {
        return data;
    }

    @Override
    public byte m_7060_() {
        return TAG_INT;
    }

    @Override
    public int m_263179_() {
        return 12;
    }

    @Override
    public void m_6434_(DataOutput output) throws IOException {
        output.writeInt(data);
    }

    @Override
    public String toString() {
        return String.valueOf(data);
    }
}
