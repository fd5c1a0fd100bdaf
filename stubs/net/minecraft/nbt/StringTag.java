// Stand-in for Minecraft 1.20.1's StringTag: only what CompoundTag, ListTag and FriendlyByteBuf need.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public final class StringTag implements Tag {
    private final String data;

    private StringTag(String data) {
        this.data = data;
    }

    public static StringTag m_129297_(String data) { // valueOf
        // A new tag is made on every call, even for empty text; Minecraft hands back one shared
        // instance for the empty string.
        return new StringTag(data);
    }

    @Override
    public StringTag m_6426_() {
        return this;
    }

    @Override
    public byte m_7060_() {
        return TAG_STRING;
    }

    @Override
    public int m_263179_() {
        return 36 + 2 * data.length();
    }

    @Override
    public void m_6434_(DataOutput output) throws IOException {
        output.writeUTF(data);
    }

    public String m_7916_() {
        return data;
    }

    /** quoteAndEscape: SNBT quoting, with the quote the text needs least. */
    public static String m_129303_(String text) {
        StringBuilder out = new StringBuilder(" ");
        char quote = 0;
        for (char c : text.toCharArray()) {
            if (c == '\\') {
                out.append('\\');
            } else if (c == '"' || c == '\'') {
                if (quote == 0) quote = c == '"' ? '\'' : '"';
                if (quote == c) out.append('\\');
            }
            out.append(c);
        }
        if (quote == 0) quote = '"';
        out.setCharAt(0, quote);
        return out.append(quote).toString();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof StringTag tag && tag.data.equals(data);
    }

    @Override
    public int hashCode() {
        return data.hashCode();
    }

    @Override
    public String toString() {
        return m_129303_(data);
    }
}
