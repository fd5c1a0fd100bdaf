// Stand-in for Minecraft 1.20.1's DoubleTag: only what CompoundTag and FriendlyByteBuf need.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class DoubleTag extends NumericTag {
    private final double data;

    private DoubleTag(double data) {
        this.data = data;
    }

    /**
     * Keeps -0.0; Minecraft maps every zero, -0.0 included, to one shared 0.0 tag.
     */
    public static DoubleTag m_128500_(double data) { // valueOf
        return new DoubleTag(data);
    }

    @Override
    public Number m_8103_() {
        return data;
    }

    @Override
    public byte m_7060_() {
        return TAG_DOUBLE;
    }

    @Override
    public int m_263179_() {
        return 16;
    }

    @Override
    public void m_6434_(DataOutput output) throws IOException {
        output.writeDouble(data);
    }

    @Override
    public String toString() {
        return data + "d";
    }
}
