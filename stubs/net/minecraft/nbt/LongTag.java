// Stand-in for Minecraft 1.20.1's LongTag: only what CompoundTag and FriendlyByteBuf need.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class LongTag extends NumericTag {
    private final long data;

    private LongTag(long data) {
        this.data = data;
    }

    /**
     * A new tag each call; Minecraft reuses cached tags for -128 through 1024.
     */
    public static LongTag m_128882_(long data) { // valueOf
        return new LongTag(data);
    }

    @Override
    public Number m_8103_() {
        return data;
    }

    @Override
    public byte m_7060_() {
        return TAG_LONG;
    }

    @Override
    public int m_263179_() {
        return 16;
    }

    @Override
    public void m_6434_(DataOutput output) throws IOException {
        output.writeLong(data);
    }

    @Override
    public String toString() {
        return data + "L";
    }
}
