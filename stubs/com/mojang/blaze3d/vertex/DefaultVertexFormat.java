// Stand-in for Minecraft 1.20.1's DefaultVertexFormat: only the members Thaumic Concilium calls.
package com.mojang.blaze3d.vertex;

import java.util.List;

public class DefaultVertexFormat {
    public static final VertexFormat f_85812_ = new VertexFormat(List.of("Position", "Color", "UV0", "UV1", "UV2", "Normal"));
    public static final VertexFormat f_85819_ = new VertexFormat(List.of("Position", "Color", "UV0"));
}
