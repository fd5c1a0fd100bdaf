// Stand-in for Minecraft 1.20.1's BlockRenderDispatcher: only the members Thaumic Concilium calls.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class BlockRenderDispatcher {
    private final ModelManager modelManager;
    private final BlockColors blockColors;

    public BlockRenderDispatcher(ModelManager modelManager, BlockColors blockColors) {
        this.modelManager = modelManager;
        this.blockColors = blockColors;
    }

    public BakedModel m_110910_(BlockState state) {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
        return id == null ? modelManager.m_119409_() : modelManager.blockModel(id, state);
    }

    public void m_110912_(BlockState state, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
        RenderShape shape = state.m_60799_();
        if (shape == RenderShape.MODEL) {
            BakedModel model = m_110910_(state);
            int color = blockColors.m_92577_(state, null, null, 0);
            float red = (color >> 16 & 255) / 255.0F, green = (color >> 8 & 255) / 255.0F, blue = (color & 255) / 255.0F;
            // Every block goes to entity_solid here; the game picks the render type from the block
            // or its model.
            VertexConsumer out = buffers.m_6299_(RenderType.m_110446_(TextureAtlas.f_118259_));
            // One random serves all seven quad lists here; the game reseeds it with 42 before each
            // list.
            RandomSource random = RandomSource.m_216335_(42L);
            for (Direction side : Direction.values()) quads(pose, out, model, state, side, random, red, green, blue, light, overlay);
            quads(pose, out, model, state, null, random, red, green, blue, light, overlay);
        }
    }

    private static void quads(PoseStack pose, VertexConsumer out, BakedModel model, BlockState state, Direction side, RandomSource random,
            float red, float green, float blue, int light, int overlay) {
        for (BakedQuad quad : model.m_213637_(state, side, random)) {
            if (quad.m_111304_()) out.m_85987_(pose.m_85850_(), quad, red, green, blue, light, overlay);
            else out.m_85987_(pose.m_85850_(), quad, 1.0F, 1.0F, 1.0F, light, overlay);
        }
    }
}
