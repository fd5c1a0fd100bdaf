// Stand-in for Minecraft 1.20.1's Component: only the members Thaumic Concilium calls.
package net.minecraft.network.chat;

import java.util.List;

import net.minecraft.network.chat.contents.LiteralContents;
import net.minecraft.network.chat.contents.TranslatableContents;

public interface Component extends FormattedText {
    static MutableComponent m_237113_(String text) { // literal
        return new MutableComponent(new LiteralContents(text));
    }

    static MutableComponent m_237115_(String key) { // translatable
        return new MutableComponent(new TranslatableContents(key, new Object[0]));
    }

    static MutableComponent m_237110_(String key, Object... args) { // translatable with arguments
        return new MutableComponent(new TranslatableContents(key, args));
    }

    ComponentContents m_214077_(); // getContents

    List<Component> m_7360_(); // getSiblings

    @Override
    default String getString() {
        // There is no language lookup here; Minecraft's getString translates translatable parts
        // through the loaded language and inserts their arguments.
        StringBuilder text = new StringBuilder(m_214077_().text());
        m_7360_().forEach(sibling -> text.append(sibling.getString()));
        return text.toString();
    }
}
