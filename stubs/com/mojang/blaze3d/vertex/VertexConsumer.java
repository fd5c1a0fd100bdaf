// Stand-in for Minecraft 1.20.1's VertexConsumer: only the members Thaumic Concilium calls.
package com.mojang.blaze3d.vertex;

import net.minecraft.client.renderer.block.model.BakedQuad;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

public interface VertexConsumer {
    VertexConsumer m_5483_(double x, double y, double z);

    VertexConsumer m_6122_(int red, int green, int blue, int alpha);

    VertexConsumer m_7421_(float u, float v);

    VertexConsumer m_7122_(int u, int v);

    VertexConsumer m_7120_(int u, int v);

    VertexConsumer m_5601_(float x, float y, float z);

    void m_5752_();

    void m_7404_(int red, int green, int blue, int alpha);

    void m_141991_();

    default VertexConsumer m_85950_(float red, float green, float blue, float alpha) {
        return m_6122_((int) (red * 255.0F), (int) (green * 255.0F), (int) (blue * 255.0F), (int) (alpha * 255.0F));
    }

    default VertexConsumer m_85969_(int light) {
        return m_7120_(light & 0xFFFF, light >> 16 & 0xFFFF);
    }

    default VertexConsumer m_86008_(int overlay) {
        return m_7122_(overlay & 0xFFFF, overlay >> 16 & 0xFFFF);
    }

    default VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) {
        Vector4f at = pose.transform(new Vector4f(x, y, z, 1.0F));
        return m_5483_(at.x(), at.y(), at.z());
    }

    default VertexConsumer m_252939_(Matrix3f normal, float x, float y, float z) {
        Vector3f n = normal.transform(new Vector3f(x, y, z));
        return m_5601_(n.x(), n.y(), n.z());
    }

    default void m_85987_(PoseStack.Pose pose, BakedQuad quad, float red, float green, float blue, int light, int overlay) {
        int[] data = quad.m_111303_();
        int stride = data.length / 4;
        Vector3f normal = pose.m_252943_().transform(new Vector3f(quad.m_111306_().m_122429_(), quad.m_111306_().m_122430_(), quad.m_111306_().m_122431_()));
        for (int i = 0; i < 4; i++) {
            int at = i * stride;
            Vector4f position = pose.m_252922_().transform(new Vector4f(Float.intBitsToFloat(data[at]),
                    Float.intBitsToFloat(data[at + 1]), Float.intBitsToFloat(data[at + 2]), 1.0F));
            // The stub tints each vertex by the colour baked into the quad. Minecraft's overload
            // without a brightness array passes readExistingColor as false, so it uses only the
            // given red, green and blue.
            int color = data[at + 3];
            m_5483_(position.x(), position.y(), position.z())
                    .m_85950_((color & 255) / 255.0F * red, (color >> 8 & 255) / 255.0F * green, (color >> 16 & 255) / 255.0F * blue, 1.0F)
                    .m_7421_(Float.intBitsToFloat(data[at + 4]), Float.intBitsToFloat(data[at + 5])).m_86008_(overlay).m_85969_(light)
                    .m_5601_(normal.x(), normal.y(), normal.z()).m_5752_();
        }
    }
}
