// Stand-in for Minecraft 1.20.1's FloatTag: only what CompoundTag and FriendlyByteBuf need.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class FloatTag extends NumericTag {
    private final float data;

    private FloatTag(float data) {
        this.data = data;
    }

    /**
     * Keeps -0.0F; Minecraft maps every zero, -0.0F included, to one shared 0.0F tag.
     */
    public static FloatTag m_128566_(float data) { // valueOf
        return new FloatTag(data);
    }

    @Override
    public Number m_8103_() {
        return data;
    }

    @Override
    public byte m_7060_() {
        return TAG_FLOAT;
    }

    @Override
    public int m_263179_() {
        return 12;
    }

    @Override
    public void m_6434_(DataOutput output) throws IOException {
        output.writeFloat(data);
    }

    @Override
    public String toString() {
        return data + "f";
    }
}
