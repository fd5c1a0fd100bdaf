// Stand-in for Minecraft 1.20.1's NumericTag: the number behind ByteTag, ShortTag, IntTag, LongTag, FloatTag, DoubleTag.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    public abstract Number m_8103_(); // getAsNumber

    public long m_7046_() { // getAsLong
        return m_8103_().longValue();
    }

    public int m_7047_() { // getAsInt
        return m_8103_().intValue();
    }

    public byte m_7063_() { // getAsByte
        return m_8103_().byteValue();
    }

    public double m_7061_() { // getAsDouble
        return m_8103_().doubleValue();
    }

    public float m_7057_() { // getAsFloat
        return m_8103_().floatValue();
    }

    @Override
    public NumericTag m_6426_() { // numbers are immutable
        return this;
    }

    @Override
    public boolean equals(Object other) {
        return other != null && other.getClass() == getClass() && ((NumericTag) other).m_8103_().equals(m_8103_());
    }

    @Override
    public int hashCode() {
        return m_8103_().hashCode();
    }
}
