// Stand-in for Minecraft 1.20.1's Font: only the members Thaumic Concilium calls. Widths follow the default glyphs (6 px, a few narrow ones).
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

/**
 * Wrapping keeps a word wider than the line whole on a line of its own and drops all styles, where
 * the game splits such a word and keeps each character's style.
 */
public class Font {
    public final int f_92710_ = 9;

    private static int advance(int codePoint) {
        return " It[]".indexOf(codePoint) >= 0 ? 4 : "i!.,:;|'".indexOf(codePoint) >= 0 ? 2 : codePoint == 'l' ? 3 : 6;
    }

    public int m_92895_(String text) {
        return text.codePoints().map(Font::advance).sum();
    }

    public static String plain(FormattedCharSequence text) {
        StringBuilder out = new StringBuilder();
        text.m_13731_((index, style, codePoint) -> {
            out.appendCodePoint(codePoint);
            return true;
        });
        return out.toString();
    }

    public List<FormattedCharSequence> m_92923_(FormattedText text, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        for (String paragraph : text.getString().split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ")) {
                String candidate = line.length() == 0 ? word : line + " " + word;
                if (line.length() > 0 && m_92895_(candidate) > maxWidth) {
                    lines.add(FormattedCharSequence.m_13714_(line.toString(), Style.f_131099_));
                    line = new StringBuilder(word);
                } else {
                    line = new StringBuilder(candidate);
                }
            }
            lines.add(FormattedCharSequence.m_13714_(line.toString(), Style.f_131099_));
        }
        return lines;
    }
}
