/*
 * Draws the crimson orb entity as a small cube through a custom render layer that uses a shader
 * registered at startup. The shaders method stores the registered ShaderInstance in a static
 * field. The layer's shader shard reads that field only when its lambda runs, so registration has
 * to complete before any orb is drawn.
 */
package dorvefen;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.io.IOException;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.RegisterShadersEvent;

public final class CrimsonOrbRenderer extends EntityRenderer<CrimsonOrb> {
    public static final ResourceLocation MODEL = ResourceLocation.parse("thaumicconcilium:effect/distortion_field");
    private static final ResourceLocation TEXTURE = ResourceLocation.parse("thaumicconcilium:textures/misc/noise.png");
    /**
     * Null until the registration callback assigns it, and read later by Layer's shader lambda.
     */
    private static ShaderInstance shader;

    public CrimsonOrbRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    public static void shaders(RegisterShadersEvent event) throws IOException {
        // The instance reaches the field through the callback, not from the constructor. The
        // constructor throws IOException if the shader resources cannot be loaded.
        event.registerShader(new ShaderInstance(event.getResourceProvider(), ResourceLocation.parse("thaumicconcilium:crimson_orb"), DefaultVertexFormat.f_85819_), value -> shader = value);
    }

    @Override
    public ResourceLocation m_5478_(CrimsonOrb entity) {
        return TEXTURE;
    }

    @Override
    public void m_7392_(CrimsonOrb entity, float yaw, float partial, PoseStack pose, MultiBufferSource buffers, int light) {
        // Vertices written to this consumer are drawn with Layer's shader and noise texture.
        VertexConsumer out = buffers.m_6299_(Layer.TYPE);
        pose.m_85836_();
        // The -0.3 offsets on x and z and the 0.5 factors place and shrink the cube relative to
        // the entity origin.
        pose.m_85837_(-0.3D, 0.0D, -0.3D);
        pose.m_85841_(0.5F, 0.5F, 0.5F);
        ConciliumShaders.cube(pose, out);
        pose.m_85849_();
        super.m_7392_(entity, yaw, partial, pose, buffers, light);
    }

    private static final class Layer extends RenderType {
        /**
         * Built once when Layer is loaded. The lambda defers reading shader, so loading the class
         * before registration does not capture a null.
         */
        static final RenderType TYPE = m_173215_(
            "concilium_crimson_orb",
            DefaultVertexFormat.f_85819_,
            VertexFormat.Mode.QUADS,
            256,
            false,
            true,
            CompositeState.m_110628_()
                .m_173292_(new ShaderStateShard(() -> ConciliumShaders.prepare(shader)))
                .m_173290_(new TextureStateShard(TEXTURE, false, false))
                .m_110685_(f_110139_)
                .m_110661_(f_110110_)
                .m_110691_(false)
        );

        /**
         * Needed to extend RenderType; TYPE is built by the static factory, not by this
         * constructor.
         */
        private Layer(String name, VertexFormat format, VertexFormat.Mode mode, int size, boolean crumbling, boolean sorting, Runnable setup, Runnable clear) {
            super(name, format, mode, size, crumbling, sorting, setup, clear);
        }
    }
}
