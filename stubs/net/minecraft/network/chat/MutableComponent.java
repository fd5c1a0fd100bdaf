// Stand-in for Minecraft 1.20.1's MutableComponent: only the members Thaumic Concilium calls.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final ComponentContents contents;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.f_131099_;

    MutableComponent(ComponentContents contents) {
        this.contents = contents;
    }

    @Override
    public ComponentContents m_214077_() {
        return contents;
    }

    @Override
    public List<Component> m_7360_() {
        return siblings;
    }

    public MutableComponent m_7220_(Component sibling) { // append
        siblings.add(sibling);
        return this;
    }

    public MutableComponent m_130946_(String text) { // append(String)
        return m_7220_(Component.m_237113_(text));
    }

    public MutableComponent m_130940_(ChatFormatting format) { // withStyle
        style = style.m_131157_(format);
        return this;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof MutableComponent component && component.contents.equals(contents)
                && component.style.equals(style) && component.siblings.equals(siblings);
    }

    @Override
    public int hashCode() {
        return Objects.hash(contents, style, siblings);
    }

    @Override
    public String toString() {
        // The style and sibling list are always printed in braces; Minecraft prints the contents
        // alone and adds a bracketed style or sibling part only when that part is non-empty.
        return "{" + contents + ", style=" + style + ", siblings=" + siblings + "}";
    }
}
