// Stand-in for tc4revival's TCRenderTypes: only the members Thaumic Concilium calls.
package tc4revival.client;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

/** Thaumcraft's render types, one per kind and texture. */
public final class TCRenderTypes {
    private static final Map<String, RenderType> TYPES = new ConcurrentHashMap<>();

    private TCRenderTypes() {
    }

    public static RenderType softParticles(ResourceLocation texture) {
        return Types.of("soft_particles", texture);
    }

    public static RenderType runes(ResourceLocation texture) {
        return Types.of("runes", texture);
    }

    public static RenderType worldTranslucent(ResourceLocation texture) {
        return Types.of("world_translucent", texture);
    }

    public static RenderType orb(ResourceLocation texture) {
        return Types.of("orb", texture);
    }

    private static final class Types extends RenderType {
        private Types(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling,
                boolean sortOnUpload, Runnable setupState, Runnable clearState) {
            super(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, setupState, clearState);
        }

        static RenderType of(String kind, ResourceLocation texture) {
            return TYPES.computeIfAbsent("thaumcraft_" + kind + ":" + texture, name -> m_173215_(name,
                    DefaultVertexFormat.f_85819_, VertexFormat.Mode.QUADS, 256, false, true,
                    RenderType.CompositeState.m_110628_()
                            .m_173290_(new RenderStateShard.TextureStateShard(texture, false, false))
                            .m_110691_(false)));
        }
    }
}
