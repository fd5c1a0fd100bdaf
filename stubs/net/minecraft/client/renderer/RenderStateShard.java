// Stand-in for Minecraft 1.20.1's RenderStateShard: only the members Thaumic Concilium calls. Shards set the recorded render state.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public abstract class RenderStateShard {
    private static final Runnable NONE = () -> { };
    protected final String f_110133_;
    private final Runnable setupState;
    private final Runnable clearState;

    protected static final TransparencyStateShard f_110134_ = new TransparencyStateShard("no_transparency", RenderSystem::disableBlend, NONE);
    protected static final TransparencyStateShard f_110135_ = new TransparencyStateShard("additive_transparency", () -> {
        RenderSystem.enableBlend();
        RenderSystem.blendFunc(GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ONE);
    }, RenderStateShard::endBlend);
    protected static final TransparencyStateShard f_110139_ = new TransparencyStateShard("translucent_transparency", () -> {
        RenderSystem.enableBlend();
        // Alpha keeps the default function's ONE, ZERO here; the game's translucent shard blends
        // alpha with ONE, ONE_MINUS_SRC_ALPHA.
        RenderSystem.defaultBlendFunc();
    }, RenderStateShard::endBlend);
    protected static final CullStateShard f_110158_ = new CullStateShard(true);
    protected static final CullStateShard f_110110_ = new CullStateShard(false);
    protected static final DepthTestStateShard f_110111_ = new DepthTestStateShard("always", 519);
    protected static final DepthTestStateShard f_110113_ = new DepthTestStateShard("<=", 515);
    protected static final WriteMaskStateShard f_110114_ = new WriteMaskStateShard(true, true);
    protected static final WriteMaskStateShard f_110115_ = new WriteMaskStateShard(true, false);

    public RenderStateShard(String name, Runnable setupState, Runnable clearState) {
        this.f_110133_ = name;
        this.setupState = setupState;
        this.clearState = clearState;
    }

    private static void endBlend() {
        RenderSystem.disableBlend();
        RenderSystem.defaultBlendFunc();
    }

    public void m_110185_() {
        setupState.run();
    }

    public void m_110188_() {
        clearState.run();
    }

    @Override
    public String toString() {
        return f_110133_;
    }

    public static class TransparencyStateShard extends RenderStateShard {
        public TransparencyStateShard(String name, Runnable setupState, Runnable clearState) {
            super(name, setupState, clearState);
        }
    }

    public static class ShaderStateShard extends RenderStateShard {
        public ShaderStateShard(Supplier<ShaderInstance> shader) {
            super("shader", () -> RenderSystem.setShader(shader), NONE);
        }
    }

    public static class EmptyTextureStateShard extends RenderStateShard {
        public EmptyTextureStateShard(String name, Runnable setupState, Runnable clearState) {
            super(name, setupState, clearState);
        }
    }

    public static class TextureStateShard extends EmptyTextureStateShard {
        public TextureStateShard(ResourceLocation texture, boolean blur, boolean mipmap) {
            // blur and mipmap only enter the name; the game also sets the texture's filter from
            // them.
            super("texture[" + texture + "(blur=" + blur + ", mipmap=" + mipmap + ")]", () -> RenderSystem.setShaderTexture(0, texture), NONE);
        }
    }

    public static class CullStateShard extends RenderStateShard {
        public CullStateShard(boolean cull) {
            // Cull, depth test and write mask shards change no state here; the game switches
            // culling, the depth function and the masks, and restores them.
            super("cull[" + cull + "]", NONE, NONE);
        }
    }

    public static class DepthTestStateShard extends RenderStateShard {
        public DepthTestStateShard(String function, int glFunction) {
            super("depth_test[" + function + "]", NONE, NONE);
        }
    }

    public static class WriteMaskStateShard extends RenderStateShard {
        public WriteMaskStateShard(boolean color, boolean depth) {
            super("write_mask_state[writeColor=" + color + ", writeDepth=" + depth + "]", NONE, NONE);
        }
    }
}
