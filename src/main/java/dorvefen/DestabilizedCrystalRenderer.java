/*
 * Draws the crystal as a cluster of stretched, textured cubes tinted with the aspect's colour and
 * pointed along the block's facing. The cluster has one main cube with a small random yaw and
 * tilt, plus six thinner cubes spread around it. A Random seeded from the block position keeps the
 * layout the same on every frame, and the cluster grows with the stored amount. While draining, or
 * when standing upward on a vis condenser, the whole cluster bobs on a sine of the local player's
 * tick count. itemRenderer lazily builds one shared item renderer that draws the same cluster from
 * a throwaway entity loaded with the stack's block-entity data.
 */
package dorvefen;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import tc4revival.aspect.Aspect;
import tc4revival.aspect.TCAspects;
import tc4revival.content.CrystalClusterBlock;

public class DestabilizedCrystalRenderer implements BlockEntityRenderer<DestabilizedCrystalBlockEntity> {
  private static final ResourceLocation TEXTURE =
      ResourceLocation.parse("thaumcraft:textures/models/crystal.png");
  private static BlockEntityWithoutLevelRenderer itemRenderer;
  private final ModelPart model;

  public DestabilizedCrystalRenderer(BlockEntityRendererProvider.Context context) {
    MeshDefinition mesh = new MeshDefinition();
    // One 16-unit cube, offset 32 units up and rotated 0.7071 radians about X and Z, on a 64x32
    // texture; draw scales it down into a thin shard.
    mesh.m_171576_().m_171599_("crystal",
        CubeListBuilder.m_171558_()
            .m_171514_(0, 0).m_171480_().m_171481_(-16F, -16F, 0F, 16F, 16F, 16F),
        PartPose.m_171423_(0F, 32F, 0F, 0.7071F, 0F, 0.7071F));
    model = LayerDefinition.m_171565_(mesh, 64, 32).m_171564_();
  }

  @Override
  public void m_6922_(DestabilizedCrystalBlockEntity entity, float partialTick, PoseStack pose,
      MultiBufferSource buffers, int light, int overlay) {
    BlockPos pos = entity.m_58899_();
    // An unknown or empty aspect draws white.
    int color = TCAspects.catalog().find(entity.aspectKey()).map(Aspect::color).orElse(0xFFFFFF);
    // Example: amount 0 gives 0.6, 256 gives 1.1, and 512 or more stays at 1.6.
    float size = Math.max(0.6F, Math.min(1.6F, 0.6F + entity.amount() / 512F));
    // The seed is x + y*z, and draw consumes random values in call order, so reordering the draws
    // reshuffles every crystal.
    Random random = new Random(pos.m_123341_() + (long) pos.m_123342_() * pos.m_123343_());
    Direction face = entity.m_58900_().m_61143_(CrystalClusterBlock.FACING);
    // With no local player, time stays 0, so there is no bobbing and no shading flicker.
    float tick = Minecraft.m_91087_().f_91074_ == null ? 0F : Minecraft.m_91087_().f_91074_.f_19797_;
    pose.m_85836_();
    if (entity.draining() || (face == Direction.UP && entity.m_58904_() != null
        && entity.m_58904_().m_7702_(pos.m_7495_()) instanceof VisCondenserBlockEntity)) {
      // The offset swings between -0.05 and +0.11 blocks, with a period of 28π (about 88) ticks.
      pose.m_85837_(0, Math.sin((tick + partialTick) / 14F) * 0.08 + 0.03, 0);
    }
    draw(pose, buffers, face, (random.nextFloat() - random.nextFloat()) * 5F,
        (random.nextFloat() - random.nextFloat()) * 5F, random, color, size, tick, overlay);
    // The six shards are yawed 72 degrees apart plus up to 35 degrees of jitter, tilted 15 to 29
    // degrees, and drawn 0.3 smaller than the main cube.
    for (int index = 0; index < 6; index++) {
      draw(pose, buffers, face, random.nextInt(36) + 72 * index, 15 + random.nextInt(15),
          random, color, size - 0.3F, tick, overlay);
    }
    pose.m_85849_();
  }

  public void drawSingle(PoseStack pose, MultiBufferSource buffers, int light, int overlay, int color) {
    // Unlike draw, this uses the caller's light, exact channels divided by 255, and alpha 0.8.
    model.m_104306_(pose, buffers.m_6299_(RenderType.m_110473_(TEXTURE)), light, overlay,
        ((color >> 16) & 255) / 255F, ((color >> 8) & 255) / 255F, (color & 255) / 255F, 0.8F);
  }

  private void draw(PoseStack pose, MultiBufferSource buffers, Direction face, float yaw,
      float tilt, Random random, int color, float size, float tick, int overlay) {
    // Shade swings between 0.85 and 1.0 and is used as the light value below.
    float shade = (float) Math.sin((tick + random.nextInt(10)) / (5F + random.nextFloat())) * 0.075F + 0.925F;
    pose.m_85836_();
    // Each case moves the origin just outside the block face opposite the facing direction, then
    // rotates so the shard grows along the facing.
    switch (face) {
      case DOWN -> { pose.m_85837_(0.5, 1.15, 0.5); pose.m_252781_(Axis.f_252529_.m_252977_(180F)); }
      case UP -> pose.m_85837_(0.5, -0.1, 0.5);
      case NORTH -> { pose.m_85837_(0.5, 0.5, 1.1); pose.m_252781_(Axis.f_252529_.m_252977_(-90F)); }
      case SOUTH -> { pose.m_85837_(0.5, 0.5, -0.1); pose.m_252781_(Axis.f_252529_.m_252977_(90F)); }
      case WEST -> { pose.m_85837_(1.1, 0.5, 0.5); pose.m_252781_(Axis.f_252403_.m_252977_(90F)); }
      case EAST -> { pose.m_85837_(-0.1, 0.5, 0.5); pose.m_252781_(Axis.f_252403_.m_252977_(-90F)); }
    }
    pose.m_252781_(Axis.f_252436_.m_252977_(yaw));
    pose.m_252781_(Axis.f_252529_.m_252977_(tilt));
    // Narrow on X and Z and long on Y, so the cube becomes a shard.
    pose.m_85841_((0.15F + random.nextFloat() * 0.075F) * size, (0.5F + random.nextFloat() * 0.1F) * size,
        (0.15F + random.nextFloat() * 0.05F) * size);
    // Channels are divided by 220 and capped at 1, which brightens the colour: 192 becomes about
    // 0.87, and 220 or more becomes 1. The block's light is ignored in favour of 210 * shade.
    model.m_104306_(pose, buffers.m_6299_(RenderType.m_110473_(TEXTURE)),
        (int) (210F * shade), overlay, Math.min(1F, ((color >> 16) & 255) / 220F),
        Math.min(1F, ((color >> 8) & 255) / 220F), Math.min(1F, (color & 255) / 220F), 1F);
    pose.m_85849_();
  }

  public static BlockEntityWithoutLevelRenderer itemRenderer() {
    if (itemRenderer == null) {
      itemRenderer = new BlockEntityWithoutLevelRenderer(
          Minecraft.m_91087_().m_167982_(),
          Minecraft.m_91087_().m_167973_()) {
        // The constructor never reads its context, so passing null works here.
        private final DestabilizedCrystalRenderer renderer = new DestabilizedCrystalRenderer(null);

        @Override
        public void m_108829_(ItemStack stack, ItemDisplayContext context, PoseStack pose,
            MultiBufferSource buffers, int light, int overlay) {
          if (!(stack.m_41720_() instanceof BlockItem item)
              || item.m_40614_() != ConciliumBlocks.CRYSTAL.get()) return;
          pose.m_85836_();
          pose.m_85837_(0.5, 0.5, 0.5);
          pose.m_85841_(3F, 3F, 3F);
          pose.m_252781_(Axis.f_252436_.m_252977_(90F));
          // Centres the cube, enlarges it threefold, turns it 90 degrees, and shifts it back, so
          // the cluster fills the item slot.
          pose.m_85837_(-0.5, -0.2, -0.5);
          // This entity has no level, so loading leaves draining off, the condenser check is
          // skipped, and the item never bobs.
          DestabilizedCrystalBlockEntity crystal = new DestabilizedCrystalBlockEntity(
              BlockPos.f_121853_, item.m_40614_().m_49966_());
          CompoundTag tag = BlockItem.m_186336_(stack);
          // Without block-entity data, the entity keeps its empty aspect, so it draws white at the
          // minimum size.
          if (tag != null) crystal.m_142466_(tag);
          renderer.m_6922_(crystal, 0F, pose, buffers, light, overlay);
          pose.m_85849_();
        }
      };
    }
    return itemRenderer;
  }
}
