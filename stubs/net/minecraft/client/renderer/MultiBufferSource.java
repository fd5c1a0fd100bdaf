// Stand-in for Minecraft 1.20.1's MultiBufferSource: only the members Thaumic Concilium calls. Buffers record their vertices.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, BufferBuilder> building = new LinkedHashMap<>();
        private final List<Batch> drawn = new ArrayList<>();

        /** One drawn batch: its render type and the vertices it held. */
        public record Batch(RenderType type, List<BufferBuilder.Vertex> vertices) {
        }

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            // Each type keeps its own builder until it is ended; the game's shared buffer ends a
            // non-fixed type's batch once another type is requested.
            return building.computeIfAbsent(type, key -> new BufferBuilder());
        }

        public List<Batch> drawn() {
            return drawn;
        }

        public void m_109911_() {
            for (RenderType type : List.copyOf(building.keySet())) m_109912_(type);
        }

        public void m_109912_(RenderType type) {
            BufferBuilder builder = building.remove(type);
            if (builder == null || builder.vertices().isEmpty()) return;
            type.m_110185_();
            drawn.add(new Batch(type, List.copyOf(builder.vertices())));
            type.m_110188_();
        }
    }
}
