// Stand-in for Minecraft 1.20.1's VertexFormat: only the members Thaumic Concilium calls.
package com.mojang.blaze3d.vertex;

import java.util.List;

public class VertexFormat {
    private final List<String> elements;

    public VertexFormat(List<String> elements) {
        this.elements = List.copyOf(elements);
    }

    @Override
    public String toString() {
        return "format: " + elements;
    }

    public enum Mode {
        QUADS
    }
}
