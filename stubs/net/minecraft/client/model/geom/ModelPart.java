// Stand-in for Minecraft 1.20.1's ModelPart: only the members Thaumic Concilium calls.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.stream.Stream;

import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.joml.Vector4f;

public final class ModelPart {
    public float f_104200_;
    public float f_104201_;
    public float f_104202_;
    public float f_104203_;
    public float f_104204_;
    public float f_104205_;
    public float f_233553_ = 1.0F;
    public float f_233554_ = 1.0F;
    public float f_233555_ = 1.0F;
    public boolean f_104207_ = true;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) {
        this.cubes = cubes;
        this.children = children;
    }

    public ModelPart m_171324_(String name) {
        ModelPart part = children.get(name);
        if (part == null) throw new NoSuchElementException("Can't find part " + name);
        return part;
    }

    public Stream<ModelPart> m_171331_() {
        return Stream.concat(Stream.of(this), children.values().stream().flatMap(ModelPart::m_171331_));
    }

    public void m_171322_(PartPose pose) {
        m_104227_(pose.f_171405_, pose.f_171406_, pose.f_171407_);
        m_171327_(pose.f_171408_, pose.f_171409_, pose.f_171410_);
        f_233553_ = f_233554_ = f_233555_ = 1.0F;
    }

    public void m_104315_(ModelPart other) {
        f_233553_ = other.f_233553_;
        f_233554_ = other.f_233554_;
        f_233555_ = other.f_233555_;
        m_171327_(other.f_104203_, other.f_104204_, other.f_104205_);
        m_104227_(other.f_104200_, other.f_104201_, other.f_104202_);
    }

    public void m_104227_(float x, float y, float z) {
        f_104200_ = x;
        f_104201_ = y;
        f_104202_ = z;
    }

    public void m_171327_(float xRot, float yRot, float zRot) {
        f_104203_ = xRot;
        f_104204_ = yRot;
        f_104205_ = zRot;
    }

    public void m_104299_(PoseStack pose) {
        pose.m_252880_(f_104200_ / 16.0F, f_104201_ / 16.0F, f_104202_ / 16.0F);
        if (f_104203_ != 0.0F || f_104204_ != 0.0F || f_104205_ != 0.0F) {
            pose.m_252781_(new Quaternionf().rotationZYX(f_104205_, f_104204_, f_104203_));
        }
        if (f_233553_ != 1.0F || f_233554_ != 1.0F || f_233555_ != 1.0F) pose.m_85841_(f_233553_, f_233554_, f_233555_);
    }

    public void m_104301_(PoseStack pose, VertexConsumer out, int light, int overlay) {
        m_104306_(pose, out, light, overlay, 1.0F, 1.0F, 1.0F, 1.0F);
    }

    public void m_104306_(PoseStack pose, VertexConsumer out, int light, int overlay, float red, float green, float blue, float alpha) {
        if (!f_104207_ || cubes.isEmpty() && children.isEmpty()) return;
        pose.m_85836_();
        m_104299_(pose);
        PoseStack.Pose last = pose.m_85850_();
        // This stub has no skipDraw flag, so a visible part's own cubes are always drawn.
        // Minecraft skips them when skipDraw is set but still draws the children.
        for (Cube cube : cubes) {
            for (float[][] face : cube.faces) {
                Vector3f normal = last.m_252943_().transform(new Vector3f(face[4][0], face[4][1], face[4][2]));
                for (int i = 0; i < 4; i++) {
                    float[] p = face[i];
                    Vector4f at = last.m_252922_().transform(new Vector4f(p[0] / 16.0F, p[1] / 16.0F, p[2] / 16.0F, 1.0F));
                    out.m_5483_(at.x(), at.y(), at.z()).m_85950_(red, green, blue, alpha).m_7421_(p[3], p[4])
                            .m_86008_(overlay).m_85969_(light).m_5601_(normal.x(), normal.y(), normal.z()).m_5752_();
                }
            }
        }
        for (ModelPart child : children.values()) child.m_104306_(pose, out, light, overlay, red, green, blue, alpha);
        pose.m_85849_();
    }

    public static final class Cube {
        // corner indices of the faces down, up, west, north, east, south; corner i has x = bit 0, y = bit 1, z = bit 2
        private static final int[][] FACES = {{5, 4, 0, 1}, {3, 2, 6, 7}, {0, 4, 6, 2}, {1, 0, 2, 3}, {5, 1, 3, 7}, {4, 5, 7, 6}};
        private static final float[][] NORMALS = {{0, -1, 0}, {0, 1, 0}, {-1, 0, 0}, {0, 0, -1}, {1, 0, 0}, {0, 0, 1}};
        final float[][][] faces = new float[6][][]; // four corners {x, y, z, u, v}, then the normal

        public Cube(int texU, int texV, float x, float y, float z, float width, float height, float depth,
                float growX, float growY, float growZ, boolean mirror, float texWidth, float texHeight) {
            float[] min = {x - growX, y - growY, z - growZ}, max = {x + width + growX, y + height + growY, z + depth + growZ};
            if (mirror) {
                float swap = max[0];
                max[0] = min[0];
                min[0] = swap;
            }
            float u0 = texU, u1 = u0 + depth, u2 = u1 + width, u3 = u2 + width, u4 = u2 + depth, u5 = u4 + width;
            float v0 = texV, v1 = v0 + depth, v2 = v1 + height;
            float[][] uvs = {{u1, v0, u2, v1}, {u2, v1, u3, v0}, {u0, v1, u1, v2}, {u1, v1, u2, v2}, {u2, v1, u4, v2}, {u4, v1, u5, v2}};
            for (int f = 0; f < 6; f++) {
                float[] uv = uvs[f];
                float[][] corners = new float[4][];
                for (int i = 0; i < 4; i++) {
                    int c = FACES[f][i];
                    corners[i] = new float[] {(c & 1) == 0 ? min[0] : max[0], (c & 2) == 0 ? min[1] : max[1], (c & 4) == 0 ? min[2] : max[2],
                        (i == 0 || i == 3 ? uv[2] : uv[0]) / texWidth, (i < 2 ? uv[1] : uv[3]) / texHeight};
                }
                faces[f] = new float[5][];
                for (int i = 0; i < 4; i++) faces[f][i] = corners[mirror ? 3 - i : i];
                faces[f][4] = new float[] {mirror ? -NORMALS[f][0] : NORMALS[f][0], NORMALS[f][1], NORMALS[f][2]};
            }
        }
    }
}
