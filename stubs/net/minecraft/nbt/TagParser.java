// Stand-in for Minecraft 1.20.1's TagParser: only the members Thaumic Concilium's recipes call (SNBT to NBT).
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class TagParser {
    private static final Pattern DOUBLE = Pattern.compile("[-+]?(?:[0-9]+[.]?|[0-9]*[.][0-9]+)(?:e[-+]?[0-9]+)?", Pattern.CASE_INSENSITIVE);
    private static final Pattern INT = Pattern.compile("[-+]?(?:0|[1-9][0-9]*)");

    private final String text;
    private int cursor;

    private TagParser(String text) {
        this.text = text;
    }

    /** parseTag: the compound an SNBT text describes; IllegalArgumentException where it is malformed. */
    public static CompoundTag m_129359_(String snbt) {
        // Malformed text throws IllegalArgumentException here; Minecraft's parseTag throws the
        // checked CommandSyntaxException.
        TagParser parser = new TagParser(snbt);
        CompoundTag tag = parser.compound();
        parser.skip();
        if (parser.cursor < snbt.length()) throw parser.error("Unexpected trailing data");
        return tag;
    }

    private IllegalArgumentException error(String message) {
        return new IllegalArgumentException(message + " at: " + text.substring(0, Math.min(cursor, text.length())) + "<--[HERE]");
    }

    private void skip() {
        while (cursor < text.length() && Character.isWhitespace(text.charAt(cursor))) cursor++;
    }

    private boolean peek(char c) {
        skip();
        return cursor < text.length() && text.charAt(cursor) == c;
    }

    private void expect(char c) {
        if (!peek(c)) throw error("Expected '" + c + "'");
        cursor++;
    }

    private CompoundTag compound() {
        expect('{');
        CompoundTag tag = new CompoundTag();
        while (!peek('}')) {
            String key = string();
            if (key.isEmpty()) throw error("Expected key");
            expect(':');
            tag.m_128365_(key, value());
            if (!peek(',')) break;
            cursor++;
        }
        expect('}');
        return tag;
    }

    private Tag list() {
        expect('[');
        // Only int arrays are read here; Minecraft also reads [B;...] and [L;...] as byte and long
        // arrays, which fail to parse here.
        if (text.startsWith("I;", cursor)) {
            cursor += 2;
            List<Integer> values = new ArrayList<>();
            while (!peek(']')) {
                if (!(value() instanceof IntTag number)) throw error("Expected an int in an int array");
                values.add(number.m_7047_());
                if (!peek(',')) break;
                cursor++;
            }
            expect(']');
            return new IntArrayTag(values.stream().mapToInt(Integer::intValue).toArray());
        }
        ListTag list = new ListTag();
        while (!peek(']')) {
            try {
                list.add(value());
            } catch (UnsupportedOperationException mixed) {
                throw error("Can't insert a tag of another type into a list");
            }
            if (!peek(',')) break;
            cursor++;
        }
        expect(']');
        return list;
    }

    private Tag value() {
        if (peek('{')) return compound();
        if (peek('[')) return list();
        boolean quoted = peek('"') || peek('\'');
        String word = string();
        if (quoted) return StringTag.m_129297_(word);
        if (word.isEmpty()) throw error("Expected value");
        return typed(word);
    }

    private String string() {
        skip();
        if (cursor >= text.length()) return "";
        char quote = text.charAt(cursor);
        StringBuilder out = new StringBuilder();
        if (quote == '"' || quote == '\'') {
            for (cursor++; cursor < text.length(); cursor++) {
                char c = text.charAt(cursor);
                // Any escaped character is taken as is. Minecraft's reader allows only the quote
                // or a backslash after a backslash and throws otherwise.
                if (c == '\\' && cursor + 1 < text.length()) out.append(text.charAt(++cursor));
                else if (c == quote) {
                    cursor++;
                    return out.toString();
                } else out.append(c);
            }
            throw error("Unclosed quoted string");
        }
        while (cursor < text.length() && "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz_-.+".indexOf(text.charAt(cursor)) >= 0) {
            out.append(text.charAt(cursor++));
        }
        return out.toString();
    }

    private static Tag typed(String word) {
        try {
            String number = word.substring(0, word.length() - 1);
            switch (Character.toLowerCase(word.charAt(word.length() - 1))) {
                case 'b': if (INT.matcher(number).matches()) return ByteTag.m_128266_(Byte.parseByte(number)); break;
                case 's': if (INT.matcher(number).matches()) return ShortTag.m_129258_(Short.parseShort(number)); break;
                case 'l': if (INT.matcher(number).matches()) return LongTag.m_128882_(Long.parseLong(number)); break;
                case 'f': if (DOUBLE.matcher(number).matches()) return FloatTag.m_128566_(Float.parseFloat(number)); break;
                case 'd': if (DOUBLE.matcher(number).matches()) return DoubleTag.m_128500_(Double.parseDouble(number)); break;
                default: break;
            }
            if (INT.matcher(word).matches()) return IntTag.m_128679_(Integer.parseInt(word));
            // The pattern lets a bare double skip the dot, so 1e3 becomes 1000.0 here. Minecraft's
            // unsuffixed double needs a dot and reads 1e3 as a string.
            if (DOUBLE.matcher(word).matches()) return DoubleTag.m_128500_(Double.parseDouble(word));
        } catch (NumberFormatException outOfRange) {
            return StringTag.m_129297_(word);
        }
        if (word.equalsIgnoreCase("true")) return ByteTag.m_128266_((byte) 1);
        if (word.equalsIgnoreCase("false")) return ByteTag.m_128266_((byte) 0);
        return StringTag.m_129297_(word);
    }
}
