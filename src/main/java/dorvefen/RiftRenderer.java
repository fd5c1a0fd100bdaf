/*
 * Draws a rift as four nested hexagonal tubes built from its stored curve. For each shell it
 * wobbles the points and radii over time, passes them to RiftTube.build, and emits one quad per
 * side of each segment into that shell's render type. The three outer shells are wider glow
 * layers, and the innermost shell uses the plain end render type.
 */
package dorvefen;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

public final class RiftRenderer extends EntityRenderer<RiftEntity> {
    private static final ResourceLocation STARS = new ResourceLocation("minecraft", "textures/entity/end_portal.png");

    public RiftRenderer(EntityRendererProvider.Context context) {
        super(context);
        f_114477_ = 0F;
    }

    @Override
    public ResourceLocation m_5478_(RiftEntity entity) {
        return STARS;
    }

    @Override
    public void m_7392_(RiftEntity rift, float yaw, float partial, PoseStack pose, MultiBufferSource buffers, int light) {
        RiftGeometry shape = rift.geometry();
        List<Vec3> points = shape.points();
        int count = points.size();
        // Fewer than three points could give no tube, and RiftTube.build returns nothing for fewer
        // than four.
        if (count < 3) {
            return;
        }

        // Only the outermost glow shell receives this flag.
        boolean revealed = ConciliumRevealing.hasGoggles(Minecraft.m_91087_().f_91074_);
        for (int shell = 0; shell < 4; shell++) {
            boolean inner = shell == 3;
            VertexConsumer out = buffers.m_6299_(inner ? ConciliumShaders.end() : ConciliumShaders.endGlow(shell == 0 && revealed));
            ArrayList<Vec3> animated = new ArrayList<>(count);
            double[] radii = new double[count];
            for (int i = 0; i < count; i++) {
                // Points before the middle index lead in phase by 10 per index and points after it
                // lag, so the wobble ripples along the curve; with 22 points, index 3 gets +30 and
                // index 15 gets −150.
                float time = rift.f_19797_ + partial + (i < count / 2 ? i * 10 : i > count / 2 ? -i * 10 : 0);
                animated.add(points.get(i).m_82520_(
                        Math.sin(time / 50F) * 0.15,
                        rift.centerOffset() + Math.sin(time / 60F) * 0.15,
                        Math.sin(time / 70F) * 0.15
                ));
                // The outer shells 0, 1 and 2 scale the radius by 1.25, 1.75 and 2.25.
                radii[i] = shape.widths().get(i) * (1.0 - Math.sin(time / 8F) * 0.15) * (inner ? 1.0 : 1.25 + 0.5 * shell);
            }

            int segment = 0;
            Matrix4f matrix = pose.m_85850_().m_252922_();
            for (RiftTube.Segment tube : RiftTube.build(animated, radii)) {
                for (int side = 0; side < 6; side++) {
                    int next = (side + 1) % 6;
                    Vec3[] quad = {
                            tube.front()[side],
                            tube.back()[side],
                            tube.back()[next],
                            tube.front()[next]
                    };
                    for (int v = 0; v < 4; v++) {
                        Vec3 p = quad[v];
                        // Texture v runs from segment to segment + 1, so each tube segment covers
                        // one unit of v.
                        out.m_252986_(matrix, (float) p.f_82479_, (float) p.f_82480_, (float) p.f_82481_)
                                .m_7421_(v < 2 ? 0F : (side == 5 ? 1F : 0F), v == 0 || v == 3 ? (float) segment : segment + 1F)
                                .m_85950_(1F, 1F, 1F, 1F)
                                .m_5752_();
                    }
                }
                segment++;
            }
        }
        super.m_7392_(rift, yaw, partial, pose, buffers, light);
    }
}
