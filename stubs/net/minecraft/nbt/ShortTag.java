// Stand-in for Minecraft 1.20.1's ShortTag: only what CompoundTag and FriendlyByteBuf need.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class ShortTag extends NumericTag {
    private final short data;

    private ShortTag(short data) {
        this.data = data;
    }

    /**
     * A new tag each call; Minecraft reuses cached tags for -128 through 1024.
     */
    public static ShortTag m_129258_(short data) { // valueOf
        return new ShortTag(data);
    }

    @Override
    public Number m_8103_() {
        return data;
    }

    @Override
    public byte m_7060_() {
        return TAG_SHORT;
    }

    @Override
    public int m_263179_() {
        return 10;
    }

    @Override
    public void m_6434_(DataOutput output) throws IOException {
        output.writeShort(data);
    }

    @Override
    public String toString() {
        return data + "s";
    }
}
