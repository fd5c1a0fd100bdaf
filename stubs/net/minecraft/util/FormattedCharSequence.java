// Stand-in for Minecraft 1.20.1's FormattedCharSequence: only the members Thaumic Concilium calls.
package net.minecraft.util;

import net.minecraft.network.chat.Style;

@FunctionalInterface
public interface FormattedCharSequence {
    boolean m_13731_(FormattedCharSink sink); // accept

    static FormattedCharSequence m_13714_(String text, Style style) { // forward
        return sink -> {
            // Unpaired surrogates pass as themselves; the game substitutes U+FFFD.
            for (int i = 0; i < text.length(); i = text.offsetByCodePoints(i, 1)) {
                if (!sink.m_6411_(i, style, text.codePointAt(i))) return false;
            }
            return true;
        };
    }
}
