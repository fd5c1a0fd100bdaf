// Stand-in for Minecraft 1.20.1's BreakingItemParticle: only the members Thaumic Concilium calls.
package net.minecraft.client.particle;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.item.ItemStack;

public class BreakingItemParticle extends TextureSheetParticle {
    private final float uo;
    private final float vo;

    protected BreakingItemParticle(ClientLevel level, double x, double y, double z, ItemStack stack) {
        super(level, x, y, z, 0.0, 0.0, 0.0);
        m_108337_(Minecraft.m_91087_().m_91291_().m_174264_(stack, level, null, 0).m_6160_());
        f_107226_ = 1.0F;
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
