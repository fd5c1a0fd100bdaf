// Stand-in for Minecraft 1.20.1's TerrainParticle: only the members Thaumic Concilium calls.
package net.minecraft.client.particle;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class TerrainParticle extends TextureSheetParticle {
    private final BlockPos pos;
    private final float uo;
    private final float vo;

    public TerrainParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd, BlockState state, BlockPos pos) {
        super(level, x, y, z, xd, yd, zd);
        this.pos = pos;
        m_108337_(Minecraft.m_91087_().m_91289_().m_110910_(state).m_6160_());
        f_107226_ = 1.0F;
        f_107227_ = f_107228_ = f_107229_ = 0.6F;
        int color = Minecraft.m_91087_().m_91298_().m_92577_(state, level, pos, 0);
        // Grass blocks are tinted here too; the game skips the block color for grass block
        // particles.
        if (color != -1) {
            f_107227_ *= (color >> 16 & 255) / 255.0F;
            f_107228_ *= (color >> 8 & 255) / 255.0F;
            f_107229_ *= (color & 255) / 255.0F;
        }
        f_107663_ /= 2.0F;
        uo = f_107223_.m_188501_() * 3.0F;
        vo = f_107223_.m_188501_() * 3.0F;
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107429_;
    }

    @Override
    protected float m_5970_() {
        return f_108321_.m_118367_((uo + 1.0F) / 4.0F * 16.0F);
    }

    @Override
    protected float m_5952_() {
        return f_108321_.m_118367_(uo / 4.0F * 16.0F);
    }

    @Override
    protected float m_5951_() {
        return f_108321_.m_118393_(vo / 4.0F * 16.0F);
    }

    @Override
    protected float m_5950_() {
        return f_108321_.m_118393_((vo + 1.0F) / 4.0F * 16.0F);
    }
}
