// Stand-in for Minecraft 1.20.1's GuiGraphics: only the members Thaumic Concilium calls. It records what it is asked to draw.
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix4f;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    private final MultiBufferSource.BufferSource bufferSource;
    private final List<Draw> draws = new ArrayList<>();

    /** A recorded draw: its kind, subject (blit, text, stack), place, and the pose and shader colour in use. */
    public record Draw(String kind, Object subject, int x, int y, int width, int height, int color, Matrix4f pose, float[] shade) {
    }

    public GuiGraphics(Minecraft minecraft, MultiBufferSource.BufferSource bufferSource) {
        this.bufferSource = bufferSource;
    }

    public List<Draw> draws() {
        return draws;
    }

    private void record(String kind, Object subject, int x, int y, int width, int height, int color) {
        draws.add(new Draw(kind, subject, x, y, width, height, color, new Matrix4f(pose.m_85850_().m_252922_()),
                RenderSystem.getShaderColor().clone()));
    }

    public PoseStack m_280168_() {
        return pose;
    }

    public MultiBufferSource.BufferSource m_280091_() {
        return bufferSource;
    }

    public void m_280262_() {
        bufferSource.m_109911_();
    }

    public void m_280246_(float red, float green, float blue, float alpha) {
        m_280262_();
        RenderSystem.setShaderColor(red, green, blue, alpha);
    }

    /**
     * Reversed corners give a negative width here, while the game swaps them before filling.
     */
    public void m_280509_(int x0, int y0, int x1, int y1, int color) {
        record("fill", color, x0, y0, x1 - x0, y1 - y0, color);
    }

    public void m_280024_(int x0, int y0, int x1, int y1, int colorFrom, int colorTo) {
        record("gradient", colorTo, x0, y0, x1 - x0, y1 - y0, colorFrom);
    }

    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        m_280411_(texture, x, y, width, height, u, v, width, height, 256, 256);
    }

    public void m_280411_(ResourceLocation texture, int x, int y, int width, int height, float u, float v,
            int uWidth, int vHeight, int textureWidth, int textureHeight) {
        RenderSystem.setShaderTexture(0, texture);
        record("blit", new Blit(texture, u / textureWidth, v / textureHeight, (u + uWidth) / textureWidth,
                (v + vHeight) / textureHeight), x, y, width, height, -1);
    }

    public record Blit(ResourceLocation texture, float u0, float v0, float u1, float v1) {
    }

    public int m_280488_(Font font, String text, int x, int y, int color) {
        return m_280056_(font, text, x, y, color, true);
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        if (text == null) return 0;
        int width = font.m_92895_(text);
        record(shadow ? "text_shadow" : "text", text, x, y, width, font.f_92710_, color);
        return x + width + (shadow ? 1 : 0);
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        return m_280056_(font, text.getString(), x, y, color, shadow);
    }

    public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        return m_280056_(font, Font.plain(text), x, y, color, shadow);
    }

    public void m_280137_(Font font, String text, int x, int y, int color) {
        m_280488_(font, text, x - font.m_92895_(text) / 2, y, color);
    }

    public void m_280653_(Font font, Component text, int x, int y, int color) {
        m_280137_(font, text.getString(), x, y, color);
    }

    public void m_280554_(Font font, FormattedText text, int x, int y, int width, int color) {
        for (FormattedCharSequence line : font.m_92923_(text, width)) {
            m_280649_(font, line, x, y, color, false);
            y += font.f_92710_;
        }
    }

    public void m_280480_(ItemStack stack, int x, int y) {
        if (!stack.m_41619_()) record("item", stack, x, y, 16, 16, -1);
    }

    /**
     * Only the stack count is drawn; the game also draws the durability bar and the cooldown
     * overlay.
     */
    public void m_280370_(Font font, ItemStack stack, int x, int y) {
        if (stack.m_41619_()) return;
        if (stack.m_41613_() != 1) {
            String count = String.valueOf(stack.m_41613_());
            pose.m_85836_();
            pose.m_252880_(0.0F, 0.0F, 200.0F);
            m_280056_(font, count, x + 19 - 2 - font.m_92895_(count), y + 6 + 3, 0xFFFFFF, true);
            pose.m_85849_();
        }
    }

    /**
     * Records the stack instead of building and drawing its tooltip lines, as the game does.
     */
    public void m_280153_(Font font, ItemStack stack, int x, int y) {
        record("tooltip", stack, x, y, 0, 0, -1);
    }

    /**
     * Records only the text and its size, where the game draws a framed tooltip box.
     */
    public void m_280557_(Font font, Component text, int x, int y) {
        record("tooltip", text.getString(), x, y, font.m_92895_(text.getString()), font.f_92710_, -1);
    }
}
