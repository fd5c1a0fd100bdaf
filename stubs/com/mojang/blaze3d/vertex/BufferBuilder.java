// Stand-in for Minecraft 1.20.1's BufferBuilder: records the vertices it is given instead of filling a GPU buffer.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public class BufferBuilder implements VertexConsumer {
    private final List<Vertex> vertices = new ArrayList<>();
    private double x, y, z;
    private int r = 255, g = 255, b = 255, a = 255, overlay, light;
    private float u, v, nx, ny, nz;
    private int[] defaultColor;

    public record Vertex(float x, float y, float z, int r, int g, int b, int a, float u, float v,
            int overlay, int light, float nx, float ny, float nz) {
    }

    public List<Vertex> vertices() {
        return vertices;
    }

    @Override
    public VertexConsumer m_5483_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        return this;
    }

    @Override
    public VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
        if (defaultColor != null) throw new IllegalStateException("Default color is set");
        r = red;
        g = green;
        b = blue;
        a = alpha;
        return this;
    }

    @Override
    public VertexConsumer m_7421_(float u, float v) {
        this.u = u;
        this.v = v;
        return this;
    }

    @Override
    public VertexConsumer m_7122_(int u, int v) {
        overlay = u | v << 16;
        return this;
    }

    @Override
    public VertexConsumer m_7120_(int u, int v) {
        light = u | v << 16;
        return this;
    }

    @Override
    public VertexConsumer m_5601_(float x, float y, float z) {
        nx = x;
        ny = y;
        nz = z;
        return this;
    }

    /**
     * Elements not set since the last vertex take white or zero here. Minecraft's BufferBuilder
     * throws when a vertex ends with elements unfilled.
     */
    @Override
    public void m_5752_() {
        int[] c = defaultColor != null ? defaultColor : new int[] {r, g, b, a};
        vertices.add(new Vertex((float) x, (float) y, (float) z, c[0], c[1], c[2], c[3], u, v, overlay, light, nx, ny, nz));
        r = g = b = a = 255;
        u = v = nx = ny = nz = 0;
        overlay = light = 0;
    }

    @Override
    public void m_7404_(int red, int green, int blue, int alpha) {
        defaultColor = new int[] {red, green, blue, alpha};
    }

    @Override
    public void m_141991_() {
        defaultColor = null;
    }
}
