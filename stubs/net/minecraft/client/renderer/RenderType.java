// Stand-in for Minecraft 1.20.1's RenderType: only the members Thaumic Concilium calls. A named object holding its state shards.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public abstract class RenderType extends RenderStateShard {
    private static final Map<String, RenderType> CACHE = new HashMap<>();

    public RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling,
            boolean sortOnUpload, Runnable setupState, Runnable clearState) {
        super(name, setupState, clearState);
    }

    public static RenderType m_173215_(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
            boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        return new RenderType(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload,
                () -> state.states.forEach(RenderStateShard::m_110185_), () -> state.states.forEach(RenderStateShard::m_110188_)) {
            @Override
            public String toString() {
                return "RenderType[" + f_110133_ + ":" + state.states + "]";
            }
        };
    }

    private static RenderType entity(String name, ResourceLocation texture, boolean sort, TransparencyStateShard transparency, CullStateShard cull) {
        // These hold only texture, transparency and cull shards; the game's entity types also set
        // a shader, lightmap and overlay.
        return CACHE.computeIfAbsent(name + "|" + texture, key -> m_173215_(name, DefaultVertexFormat.f_85812_, VertexFormat.Mode.QUADS,
                256, true, sort, CompositeState.m_110628_().m_173290_(new TextureStateShard(texture, false, false))
                        .m_110685_(transparency).m_110661_(cull).m_110691_(true)));
    }

    public static RenderType m_110431_(ResourceLocation texture) {
        return entity("armor_cutout_no_cull", texture, false, f_110134_, f_110110_);
    }

    public static RenderType m_110446_(ResourceLocation texture) {
        return entity("entity_solid", texture, false, f_110134_, f_110158_);
    }

    public static RenderType m_110458_(ResourceLocation texture) {
        return entity("entity_cutout_no_cull", texture, false, f_110134_, f_110110_);
    }

    public static RenderType m_110467_(ResourceLocation texture) {
        return entity("item_entity_translucent_cull", texture, true, f_110139_, f_110158_);
    }

    public static RenderType m_110473_(ResourceLocation texture) {
        return entity("entity_translucent", texture, true, f_110139_, f_110110_);
    }

    public static final class CompositeState {
        private final List<RenderStateShard> states;

        private CompositeState(List<RenderStateShard> states) {
            this.states = states;
        }

        public static CompositeStateBuilder m_110628_() {
            return new CompositeStateBuilder();
        }
    }

    public static class CompositeStateBuilder {
        private final List<RenderStateShard> states = new ArrayList<>();

        private CompositeStateBuilder with(RenderStateShard state) {
            // Only the shards set are kept; the game's builder starts each kind at a default, such
            // as cull on and depth test <=.
            states.removeIf(old -> old.getClass() == state.getClass());
            states.add(state);
            return this;
        }

        public CompositeStateBuilder m_173290_(EmptyTextureStateShard state) {
            return with(state);
        }

        public CompositeStateBuilder m_173292_(ShaderStateShard state) {
            return with(state);
        }

        public CompositeStateBuilder m_110685_(TransparencyStateShard state) {
            return with(state);
        }

        public CompositeStateBuilder m_110661_(CullStateShard state) {
            return with(state);
        }

        public CompositeStateBuilder m_110663_(DepthTestStateShard state) {
            return with(state);
        }

        public CompositeStateBuilder m_110687_(WriteMaskStateShard state) {
            return with(state);
        }

        /**
         * outline is ignored; in the game it marks whether the type also draws to the outline
         * buffer.
         */
        public CompositeState m_110691_(boolean outline) {
            return new CompositeState(List.copyOf(states));
        }
    }
}
