/*
 * Draws each DistortionField as a textured box through a custom shader and render layer. The
 * shader is built in the shaders event handler and held in a static field that the layer's shader
 * state reads at draw time, so the event must have run before any field is drawn. The box geometry
 * comes from ConciliumShaders.cube, placed and scaled by m_7392_.
 */
package dorvefen;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.io.IOException;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.RegisterShadersEvent;

public final class DistortionRenderer extends EntityRenderer<DistortionField> {
    public static final ResourceLocation MODEL =
        ResourceLocation.parse("thaumicconcilium:effect/distortion_field");
    private static final ResourceLocation TEXTURE =
        ResourceLocation.parse("thaumicconcilium:textures/misc/noise.png");
    /**
     * Set by the registration callback in shaders(); until then the layer's shader state passes
     * null to ConciliumShaders.prepare.
     */
    private static ShaderInstance shader;

    public DistortionRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    /**
     * The shader is read from the event's resource provider under thaumicconcilium:distortion,
     * using the same vertex format the Layer declares.
     */
    public static void shaders(RegisterShadersEvent event) throws IOException {
        event.registerShader(
            new ShaderInstance(
                event.getResourceProvider(),
                ResourceLocation.parse("thaumicconcilium:distortion"),
                DefaultVertexFormat.f_85819_
            ),
            value -> shader = value
        );
    }

    @Override
    public ResourceLocation m_5478_(DistortionField entity) {
        return TEXTURE;
    }

    @Override
    public void m_7392_(
        DistortionField entity,
        float yaw,
        float partialTicks,
        PoseStack poseStack,
        MultiBufferSource bufferSource,
        int light
    ) {
        VertexConsumer out = bufferSource.m_6299_(Layer.TYPE);
        poseStack.m_85836_();
        // The -1.5 offset on x and z is half the 3.0 scale, so geometry spanning 0 to 1 would end
        // up centered on the entity across x and z and start half a block below it.
        poseStack.m_85837_(-1.5D, -0.5D, -1.5D);
        poseStack.m_85841_(3.0F, 3.0F, 3.0F);
        ConciliumShaders.cube(poseStack, out);
        poseStack.m_85849_();
        // The base call runs after this frame is closed, so it sees the caller's pose unchanged.
        super.m_7392_(entity, yaw, partialTicks, poseStack, bufferSource, light);
    }

    /**
     * Subclassing RenderType lets this class call the inherited m_173215_ factory and reach shared
     * states like f_110139_; the constructor itself is never called here.
     */
    private static final class Layer extends RenderType {
        private Layer(
            String name,
            VertexFormat format,
            VertexFormat.Mode mode,
            int size,
            boolean crumbling,
            boolean sorting,
            Runnable setup,
            Runnable clear
        ) {
            super(name, format, mode, size, crumbling, sorting, setup, clear);
        }

        /**
         * This layer uses quads with a 256 buffer size, no crumbling and sorting enabled; its
         * texture is the noise image without blur or mipmaps.
         */
        static final RenderType TYPE = m_173215_(
            "concilium_distortion",
            DefaultVertexFormat.f_85819_,
            VertexFormat.Mode.QUADS,
            256,
            false,
            true,
            RenderType.CompositeState.m_110628_()
                .m_173292_(new RenderStateShard.ShaderStateShard(() -> ConciliumShaders.prepare(shader)))
                .m_173290_(new RenderStateShard.TextureStateShard(TEXTURE, false, false))
                .m_110685_(f_110139_)
                .m_110661_(f_110110_)
                .m_110691_(false)
        );
    }
}
