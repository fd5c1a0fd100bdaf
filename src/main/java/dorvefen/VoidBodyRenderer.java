/*
 * Client rendering for void content, from one shared draw routine that the item, block entity and
 * limb entity renderers all call. draw sends the distortion cube to a ConciliumShaders helper. It
 * writes any other model's quads as white vertices whose UVs are rescaled from atlas space to each
 * quad's own sprite.
 */
package dorvefen;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.stream.IntStream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.TheEndPortalRenderer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.joml.Quaternionf;

public class VoidBodyRenderer {
    public static final ResourceLocation BODY = ResourceLocation.parse("thaumicconcilium:effect/protobody");
    public static final ResourceLocation CUBE = ResourceLocation.parse("thaumicconcilium:effect/distortion_field");

    /**
     * Six limb model ids. Limb indexes them by limbType, which must be 0 to 5.
     */
    public static final ResourceLocation[] LIMBS = IntStream.range(0, 6)
            .mapToObj(i -> ResourceLocation.parse("thaumicconcilium:effect/protolimb_" + i))
            .toArray(ResourceLocation[]::new);
    /**
     * Reads the client's block entity render dispatcher and entity model set when this class
     * initializes. The class must therefore first load on the client after those exist.
     */
    public static final BlockEntityWithoutLevelRenderer ITEM = new BlockEntityWithoutLevelRenderer(
            Minecraft.m_91087_().m_167982_(),
            Minecraft.m_91087_().m_167973_()
    ) {
        @Override
        public void m_108829_(
                ItemStack stack,
                ItemDisplayContext context,
                PoseStack pose,
                MultiBufferSource buffers,
                int light,
                int overlay
        ) {
            // The push/pop pair keeps the item transforms from leaking to the caller.
            pose.m_85836_();

            // The protobody stack is shifted half a block on x and z and drawn at half size. Every
            // other stack gets the cube.
            if (stack.m_150930_(ConciliumItems.PROTOBODY.get())) {
                pose.m_85837_(0.5, 0.0, 0.5);
                pose.m_85841_(0.5F, 0.5F, 0.5F);
                draw(BODY, pose, buffers, ConciliumShaders.end());
            } else {
                draw(CUBE, pose, buffers, ConciliumShaders.end());
            }

            pose.m_85849_();
        }
    };

    static void draw(
            ResourceLocation modelId,
            PoseStack pose,
            MultiBufferSource buffers,
            RenderType layer
    ) {
        // The cube skips the baked-model path and is emitted by ConciliumShaders.cube.
        if (modelId.equals(CUBE)) {
            ConciliumShaders.cube(
                    pose,
                    buffers.m_6299_(layer)
            );

            return;
        }

        BakedModel model = Minecraft.m_91087_()
                .m_91304_()
                .getModel(modelId);

        VertexConsumer out = buffers.m_6299_(layer);

        // Null state and null side return only the model's unculled quads. The fixed seed 0 keeps
        // the selection stable between frames.
        for (BakedQuad quad : model.m_213637_(
                null,
                null,
                RandomSource.m_216335_(0L)
        )) {
            int[] data = quad.m_111303_();
            // Each quad has four vertices, so stride is the number of ints per vertex. Offsets 0
            // to 2 hold position and 4 to 5 hold UV, as float bits.
            int stride = data.length / 4;

            for (int i = 0; i < 4; i++) {
                int j = i * stride;
                TextureAtlasSprite sprite = quad.m_173410_();

                // Re-map atlas UVs to the 0..1 range of the quad's sprite
                float u = (Float.intBitsToFloat(data[j + 4])
                        - sprite.m_118409_())
                        / (sprite.m_118410_()
                        - sprite.m_118409_());

                // With sprite V bounds 0.25 and 0.5, an atlas V of 0.375 becomes 0.5.
                float v = (Float.intBitsToFloat(data[j + 5])
                        - sprite.m_118411_())
                        / (sprite.m_118412_()
                        - sprite.m_118411_());

                // Colour is opaque white, and no normal or light values are written.
                out.m_252986_(
                                pose.m_85850_().m_252922_(),
                                Float.intBitsToFloat(data[j]),
                                Float.intBitsToFloat(data[j + 1]),
                                Float.intBitsToFloat(data[j + 2])
                        )
                        .m_7421_(u, v)
                        .m_85950_(
                                1.0F,
                                1.0F,
                                1.0F,
                                1.0F
                        )
                        .m_5752_();
            }
        }
    }

    public static class Block implements BlockEntityRenderer<SolidVoidBlock.Tile> {
        public Block(BlockEntityRendererProvider.Context context) {
        }

        @Override
        public void m_6922_(
                SolidVoidBlock.Tile tile,
                float partial,
                PoseStack pose,
                MultiBufferSource buffers,
                int light,
                int overlay
        ) {
            // The tile's state is ignored; every tile draws the same cube.
            draw(CUBE, pose, buffers, ConciliumShaders.end());
        }
    }

    public static class Limb extends EntityRenderer<Protolimb> {
        public Limb(EntityRendererProvider.Context context) {
            super(context);
        }

        @Override
        public ResourceLocation m_5478_(Protolimb entity) {
            // Returns the end portal texture id; draw itself does not read it.
            return TheEndPortalRenderer.f_112627_;
        }

        @Override
        public void m_7392_(
                Protolimb entity,
                float yaw,
                float partial,
                PoseStack pose,
                MultiBufferSource buffers,
                int light
        ) {
            pose.m_85836_();

            // Turns about the normalized (1, 0, 1) axis by one degree per tick, with the partial
            // tick added. The constant converts degrees to radians, so tick 90 is a quarter turn.
            pose.m_252781_(new Quaternionf()
                    .rotationAxis(
                            (entity.f_19797_ + partial) * 0.017453292F,
                            0.70710677F,
                            0.0F,
                            0.70710677F
                    ));

            for (int pass = 0; pass < 4; pass++) {
                pose.m_85836_();

                // Passes 0 to 2 use the glow layer at scales 1, 1.1 and 1.21. Pass 3 uses the
                // plain layer at scale 1.
                float scale = pass < 3
                        ? (float) Math.pow(1.1, pass)
                        : 1.0F;

                pose.m_85841_(scale, scale, scale);

                draw(
                        LIMBS[entity.limbType()],
                        pose,
                        buffers,
                        pass < 3
                                ? ConciliumShaders.endGlow(false)
                                : ConciliumShaders.end()
                );

                pose.m_85849_();
            }

            pose.m_85849_();
            // Called after the outer pop so the base renderer works from the caller's
            // untransformed pose.
            super.m_7392_(entity, yaw, partial, pose, buffers, light);
        }
    }
}
