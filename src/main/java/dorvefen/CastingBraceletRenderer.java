/*
 * Draws the casting bracelet item as a custom model: a lazily loaded OBJ mesh for the band, then,
 * when a wand focus is attached, two crossed ornament quads, a textured interior cube and a tinted
 * crystal model on top. The item-renderer entry point places the model for each display context,
 * shrinks it, then hands off to renderModel, which can also be called directly with a prepared
 * pose. The band mesh is cached in a static field shared by every call, and reload clears it so
 * the next draw reads the resource again. Each focus piece pushes its own pose and pops it before
 * the next one, so their offsets do not add up.
 */
package dorvefen;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.io.BufferedReader;
import java.io.IOException;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import tc4revival.client.GroupedObjMesh;
import tc4revival.client.ScannerMesh;
import tc4revival.content.WandFocusItem;

public final class CastingBraceletRenderer extends BlockEntityWithoutLevelRenderer {
    /**
     * Single lazily created renderer; the constructor reads from the client instance, so that
     * instance must exist on first request.
     */
    private static CastingBraceletRenderer INSTANCE;
    /**
     * Band mesh cache: null means not yet loaded, and an empty map means the resource was absent.
     */
    private static GroupedObjMesh MESH;
    /**
     * Crystal geometry is taken once, at class load, from the "focus" child of the focus body
     * layer and reused for every draw.
     */
    private static final ModelPart FOCUS = ConciliumFocusGeometry.createBodyLayer().m_171564_().m_171324_("focus");

    public static CastingBraceletRenderer instance() {
        if (INSTANCE == null) {
            INSTANCE = new CastingBraceletRenderer();
        }
        return INSTANCE;
    }

    private CastingBraceletRenderer() {
        super(Minecraft.m_91087_().m_167982_(), Minecraft.m_91087_().m_167973_());
    }

    /**
     * Dropping the cache makes the next renderModel call re-read the OBJ, so a resource change is
     * seen.
     */
    public static void reload() {
        MESH = null;
    }

    @Override
    public void m_108829_(ItemStack displayedStack, ItemDisplayContext transform, PoseStack pose,
                          MultiBufferSource buffers, int light, int overlay) {
        // Some contexts, including both third-person hands, draw nothing and return before the
        // pose is pushed, so no push/pop pair is left open.
        if (transform.m_269069_() || transform == ItemDisplayContext.THIRD_PERSON_LEFT_HAND
                || transform == ItemDisplayContext.THIRD_PERSON_RIGHT_HAND) return;
        pose.m_85836_();
        pose.m_85837_(0.5, 0.5, 0.5);
        if (transform == ItemDisplayContext.GUI) {
            // In the GUI, the negative Y and Z scale flips the model before the two tilts give the
            // angled inventory view.
            pose.m_85841_(0.625F, -0.625F, -0.625F);
            pose.m_252781_(Axis.f_252529_.m_252977_(210.0F));
            pose.m_252781_(Axis.f_252436_.m_252977_(-45.0F));
        }
        if (transform == ItemDisplayContext.GROUND) pose.m_85837_(0.0, -0.25, 0.0);
        if (transform == ItemDisplayContext.FIXED) pose.m_252781_(Axis.f_252436_.m_252977_(90.0F));
        // The two scales multiply to 0.1 overall; the focus parts later scale by 5 to end up at
        // half size.
        pose.m_85841_(0.5F, 0.5F, 0.5F);
        pose.m_85841_(0.2F, 0.2F, 0.2F);
        renderModel(displayedStack, pose, buffers, light, overlay);
        pose.m_85849_();
    }

    public static void renderModel(ItemStack displayedStack, PoseStack pose, MultiBufferSource buffers,
                                   int light, int overlay) {
        Minecraft minecraft = Minecraft.m_91087_();
        // The first draw after construction or reload parses the OBJ. A missing resource caches an
        // empty mesh and skips only this frame; after that only the focus parts can appear. A read
        // failure is rethrown unchecked.
        if (MESH == null) {
            Optional<Resource> original = minecraft.m_91098_()
                    .m_213713_(ResourceLocation.parse("thaumicbases:models/bracelet/bracelet.obj"));
            if (original.isEmpty()) {
                MESH = new GroupedObjMesh(Map.of());
                return;
            }
            try (BufferedReader reader = original.get().m_215508_()) {
                MESH = GroupedObjMesh.read(reader);
            } catch (IOException failure) {
                throw new IllegalStateException("Cannot load original bracelet", failure);
            }
        }
        // The cast assumes the stack's item is a CastingBracelet, whose definition supplies the
        // band texture.
        CastingBracelet bracelet = (CastingBracelet) displayedStack.m_41720_();
        ResourceLocation material = ResourceLocation.parse(bracelet.definition().material());
        VertexConsumer consumer = buffers.m_6299_(RenderType.m_110458_(material));
        PoseStack.Pose frame = pose.m_85850_();
        // The player's tick count drives the pulses; with no player it stays at 0 and the light is
        // steady.
        float animationTime = minecraft.f_91074_ == null ? 0.0F : minecraft.f_91074_.f_19797_;
        // A glowing rod replaces the light with 205 + 5·sin(t), which swings between 200 and 210
        // (at t = 0 it is 205); otherwise the incoming light is kept.
        int effectLight = bracelet.rod(displayedStack).glowing()
                ? (int) (205.0D + Math.sin(animationTime) * 5.0D) : light;
        for (List<ScannerMesh.Vertex> face : MESH.groups().values()) {
            for (ScannerMesh.Vertex vertex : face) {
                consumer.m_252986_(frame.m_252922_(), vertex.x(), vertex.y(), vertex.z())
                        .m_6122_(255, 255, 255, 255).m_7421_(vertex.u(), vertex.v())
                        .m_86008_(overlay).m_85969_(effectLight)
                        .m_252939_(frame.m_252943_(), vertex.nx(), vertex.ny(), vertex.nz()).m_5752_();
            }
        }
        ItemStack attachedFocus = WandFocusItem.attached(displayedStack);
        // Only a WandFocusItem gets the focus pieces. A null texture skips that one piece, but the
        // crystal is always drawn.
        if (attachedFocus.m_41720_() instanceof WandFocusItem item) {
            String ornamentTexture = item.ornamentTexture(attachedFocus);
            String interiorTexture = item.depthTexture(attachedFocus);
            if (ornamentTexture != null) {
                pose.m_85836_();
                // Scaling by 5 undoes most of the earlier 0.1 shrink, so the offsets below work in
                // half-unit space above the band.
                pose.m_85841_(5.0F, 5.0F, 5.0F);
                pose.m_85837_(0.0, 0.7, 0.0);
                // Two passes, at 0° and 90° about Y, give two crossed copies of the ornament.
                for (int rotation = 0; rotation < 2; rotation++) {
                    pose.m_85836_();
                    pose.m_252781_(Axis.f_252436_.m_252977_(rotation * 90));
                    pose.m_85837_(-0.25, -0.1, 0.0275);
                    pose.m_85841_(0.5F, 0.5F, 0.5F);
                    ornament(pose, buffers, ornamentTexture, light, overlay);
                    pose.m_85849_();
                }
                pose.m_85849_();
            }
            if (interiorTexture != null) {
                pose.m_85836_();
                pose.m_85841_(5.0F, 5.0F, 5.0F);
                pose.m_85837_(0.0, 0.72, 0.0);
                // The interior cube sits just below the crystal and is squashed to about a sixth
                // of a unit so it fits inside it.
                pose.m_85841_(0.165F, 0.1765F, 0.165F);
                focusInterior(pose, buffers, interiorTexture, light, overlay);
                pose.m_85849_();
            }
            pose.m_85836_();
            pose.m_85841_(5.0F, 5.0F, 5.0F);
            pose.m_85837_(0.0, 0.8225, 0.0);
            pose.m_85841_(0.525F, 0.5525F, 0.525F);
            LocalDate date = LocalDate.now();
            // On one fixed calendar day the crystal swaps to the alternate texture; on all other
            // days it uses the standard wand texture.
            String crystalTexture = date.getMonthValue() == 10 && date.getDayOfMonth() == 31
                    ? "spec_h" : "wand";
            // The colour is split as 0xRRGGBB: for 0xFF8000 the tint is 1.0, about 0.50, and 0.0.
            int color = item.color(attachedFocus);
            // The crystal's light pulses as 205 + 10·sin(t/3), between 195 and 215. Its alpha
            // drops from 0.95 to 0.6 when an interior is drawn, so the interior shows through.
            FOCUS.m_104306_(pose,
                    buffers.m_6299_(RenderType.m_110473_(ResourceLocation.parse(
                            "thaumcraft:textures/models/" + crystalTexture + ".png"))),
                    (int) (205.0D + Math.sin(animationTime / 3.0F) * 10.0D), overlay,
                    (color >> 16 & 255) / 255.0F, (color >> 8 & 255) / 255.0F,
                    (color & 255) / 255.0F, interiorTexture == null ? 0.95F : 0.6F);
            pose.m_85849_();
        }
    }

    /**
     * A bare textureId is treated as thaumcraft:item/<name>. Quads are fetched with no state and
     * no side, from a seed-0 random, so the result is the same every frame.
     */
    private static void ornament(PoseStack pose, MultiBufferSource buffers, String textureId,
                                 int light, int overlay) {
        BakedModel model = Minecraft.m_91087_().m_91304_().getModel(
                ResourceLocation.parse(textureId.contains(":") ? textureId : "thaumcraft:item/" + textureId));
        VertexConsumer consumer = buffers.m_6299_(RenderType.m_110458_(TextureAtlas.f_118259_));
        for (BakedQuad quad : model.m_213637_(null, null, RandomSource.m_216335_(0L))) {
            int[] raw = quad.m_111303_();
            // Each quad packs four vertices into one int array, so a quarter of its length is the
            // per-vertex stride; position is at offsets 0–2 and UV at 4–5.
            int stride = raw.length / 4;
            Vec3i normal = quad.m_111306_().m_122436_();
            for (int vertex = 0; vertex < 4; vertex++) {
                int offset = vertex * stride;
                float x = Float.intBitsToFloat(raw[offset]);
                float y = Float.intBitsToFloat(raw[offset + 1]);
                // Depth is stretched about the model's centre plane, giving the flat item model
                // thickness: z = 0 maps to -0.85, z = 0.5 to -0.05, and z = 1 to 0.75.
                float z = (Float.intBitsToFloat(raw[offset + 2]) - 0.5F) * 1.6F - 0.05F;
                consumer.m_252986_(
                                pose.m_85850_().m_252922_(), x, y, z)
                        .m_85950_(1.0F, 1.0F, 1.0F, 1.0F)
                        .m_7421_(Float.intBitsToFloat(raw[offset + 4]),
                                Float.intBitsToFloat(raw[offset + 5]))
                        .m_86008_(overlay).m_85969_(light)
                        .m_252939_(pose.m_85850_().m_252943_(),
                                normal.m_123341_(), normal.m_123342_(), normal.m_123343_())
                        .m_5752_();
            }
        }
    }

    /**
     * Builds a unit cube centred on the origin, with one quad per Direction, each spanning the
     * whole texture.
     */
    private static void focusInterior(PoseStack pose, MultiBufferSource buffers, String textureId,
                                      int light, int overlay) {
        // A namespaced id is looked up as a sprite in the block atlas, and that sprite wraps the
        // buffer. A bare name uses its own file under thaumcraft:textures/item/.
        VertexConsumer consumer = textureId.contains(":")
                ? Minecraft.m_91087_().m_91258_(TextureAtlas.f_118259_)
                .apply(ResourceLocation.parse(textureId))
                .m_118381_(buffers.m_6299_(RenderType.m_110458_(TextureAtlas.f_118259_)))
                : buffers.m_6299_(RenderType.m_110458_(ResourceLocation.parse(
                        "thaumcraft:textures/item/" + textureId + ".png")));
        for (Direction face : Direction.values()) {
            Vec3i normal = face.m_122436_();
            Vec3 direction = new Vec3(normal.m_123341_(), normal.m_123342_(), normal.m_123343_());
            // lift is an in-plane axis for the face: Z for the top and bottom, because Y would be
            // parallel to their normal, and Y for the sides.
            Vec3 lift = face.m_122434_() == Direction.Axis.Y
                    ? new Vec3(0.0, 0.0, 1.0) : new Vec3(0.0, 1.0, 0.0);
            // side is the cross product of lift and the normal, giving the second in-plane axis.
            // For north, (0,0,-1) with lift (0,1,0), it is (-1,0,0).
            Vec3 side = lift.m_82537_(direction);
            Vec3 center = direction.m_82490_(0.5);
            for (int vertex = 0; vertex < 4; vertex++) {
                // The signs walk the corners (-,-), (-,+), (+,+), (+,-) around the face. The same
                // signs give the UVs, so vertex 0 gets (0,1) and vertex 2 gets (1,0).
                int sideSign = vertex == 0 || vertex == 1 ? -1 : 1;
                int liftSign = vertex == 0 || vertex == 3 ? -1 : 1;
                Vec3 point = center.m_82549_(side.m_82490_(sideSign * 0.5))
                        .m_82549_(lift.m_82490_(liftSign * 0.5));
                consumer.m_252986_(
                                pose.m_85850_().m_252922_(),
                                (float) point.f_82479_, (float) point.f_82480_, (float) point.f_82481_)
                        .m_85950_(1.0F, 1.0F, 1.0F, 1.0F)
                        .m_7421_((sideSign + 1) / 2.0F, (1 - liftSign) / 2.0F)
                        .m_86008_(overlay).m_85969_(light)
                        .m_252939_(pose.m_85850_().m_252943_(),
                                normal.m_123341_(), normal.m_123342_(), normal.m_123343_())
                        .m_5752_();
            }
        }
    }
}
