/*
 * Supplies render layers, shader uniforms and a shared cube model, all drawn with one shader,
 * "thaumicconcilium:ender", and the end portal texture. register stores the loaded shader in a
 * static field. Each of the four layers in Layers wraps that field in a shader shard that calls
 * prepare, so Enabled, Time, Yaw and Pitch are written again whenever a layer is set up. cube
 * feeds the shared model through the model wrapper, which passes on only position, texture and
 * color.
 */
package dorvefen;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.io.IOException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.client.renderer.blockentity.TheEndPortalRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.client.event.RegisterShadersEvent;

import tc4revival.config.TCConfig;

public final class ConciliumShaders {
	/**
	 * Null until the callback in register runs; prepare accepts null and hands it back to the
	 * layer unchanged.
	 */
	private static ShaderInstance end;
	/**
	 * Built once, when the class is first loaded, from ConciliumCubeGeometry's layer via
	 * m_171564_, and reused by every cube call.
	 */
	private static final ModelPart CUBE = ConciliumCubeGeometry.createBodyLayer().m_171564_();

	public static void cube(PoseStack pose, VertexConsumer out) {
		// Passes 0 for both int arguments and 1 for each of the four floats.
		CUBE.m_104306_(pose, model(out), 0, 0, 1, 1, 1, 1);
	}

	public static boolean enabled() {
		return TCConfig.CLIENT.shaders.get();
	}

	public static float time() {
		// Reads f_19797_ from the entity m_91288_ returns; with no such entity, Time is 0.
		Entity viewer = Minecraft.m_91087_().m_91288_();
		return viewer == null ? 0 : viewer.f_19797_;
	}

	public static ShaderInstance prepare(ShaderInstance shader) {
		if (shader != null) {
			// The config switch is read again on every call and sent as 1 or 0, so a change takes
			// effect at the next layer setup.
			shader.m_173356_("Enabled").m_5985_(enabled() ? 1 : 0);
			shader.m_173356_("Time").m_5985_(time());
			LocalPlayer player = Minecraft.m_91087_().f_91074_;
			// Degrees become radians: a yaw of 90 gives 90 × π / 180 ≈ 1.571. Without a local
			// player, both angles are 0.
			shader.m_173356_("Yaw").m_5985_(player == null ? 0 : player.m_146908_() * (float) Math.PI / 180.0F);
			// Pitch is negated before conversion, so 30 becomes about -0.524.
			shader.m_173356_("Pitch").m_5985_(player == null ? 0 : -player.m_146909_() * (float) Math.PI / 180.0F);
		}
		return shader;
	}

	public static void register(RegisterShadersEvent event) throws IOException {
		// Until this lambda runs, the layers get a null shader from prepare.
		event.registerShader(
				new ShaderInstance(event.getResourceProvider(), ResourceLocation.parse("thaumicconcilium:ender"),
						DefaultVertexFormat.f_85819_), value -> end = value);
	}

	public static RenderType end() {
		return Layers.INNER;
	}

	public static RenderType endTranslucent() {
		return Layers.TRANSLUCENT;
	}

	/** Additive layer; the revealed variant also skips the depth test. */
	public static RenderType endGlow(boolean revealed) {
		return revealed ? Layers.REVEALED : Layers.GLOW;
	}

	/** Forwards position, texture and color to {@code out}; overlay, light and normal are dropped. */
	public static VertexConsumer model(VertexConsumer out) {
		// Each field keeps the value from its last call and starts at opaque white. Color is not
		// reset after a vertex, so a vertex with no color call reuses the previous color.
		return new VertexConsumer() {
			double x, y, z;
			float u, v;
			int r = 255, g = 255, b = 255, a = 255;

			@Override
			public VertexConsumer m_5483_(double x, double y, double z) {
				this.x = x;
				this.y = y;
				this.z = z;
				return this;
			}

			@Override
			public VertexConsumer m_6122_(int r, int g, int b, int a) {
				this.r = r;
				this.g = g;
				this.b = b;
				this.a = a;
				return this;
			}

			@Override
			public VertexConsumer m_7421_(float u, float v) {
				this.u = u;
				this.v = v;
				return this;
			}

			@Override
			public VertexConsumer m_7122_(int u, int v) {
				return this;
			}

			@Override
			public VertexConsumer m_7120_(int u, int v) {
				return this;
			}

			@Override
			public VertexConsumer m_5601_(float x, float y, float z) {
				return this;
			}

			@Override
			public void m_5752_() {
				// Emits the stored values in position, texture, color order, then ends the vertex
				// on out.
				out.m_5483_(x, y, z).m_7421_(u, v).m_6122_(r, g, b, a).m_5752_();
			}

			@Override
			public void m_7404_(int r, int g, int b, int a) {
				m_6122_(r, g, b, a);
			}

			@Override
			public void m_141991_() {
				// Sets the stored color back to opaque white for the vertices that follow.
				m_6122_(255, 255, 255, 255);
			}
		};
	}

	/**
	 * Extends RenderType so its protected shards, such as f_110135_, are in scope. The private
	 * constructor is not called here.
	 */
	private static final class Layers extends RenderType {
		private Layers(String name, VertexFormat format, VertexFormat.Mode mode, int size, boolean crumbling,
				boolean sort, Runnable setup, Runnable clear) {
			super(name, format, mode, size, crumbling, sort, setup, clear);
		}

		static final RenderType INNER = layer("concilium_end", false, false, false);
		static final RenderType TRANSLUCENT = layer("concilium_end_ghost", false, false, true);
		static final RenderType GLOW = layer("concilium_end_glow", true, false, true);
		static final RenderType REVEALED = layer("concilium_end_revealed", true, true, true);

		/**
		 * additive picks f_110135_ over f_110139_, revealed picks f_110111_ over f_110113_, and
		 * noWrite picks f_110115_ over f_110114_. For example, GLOW is (true, false, true), so
		 * only the revealed flag keeps its default.
		 */
		private static RenderType layer(String name, boolean additive, boolean revealed, boolean noWrite) {
			// Culling is off so both sides of the cube faces are drawn.
			return m_173215_(name, DefaultVertexFormat.f_85819_, VertexFormat.Mode.QUADS, 256, false, true,
					RenderType.CompositeState.m_110628_()
							.m_173292_(new RenderStateShard.ShaderStateShard(() -> ConciliumShaders.prepare(end)))
							.m_173290_(new RenderStateShard.TextureStateShard(TheEndPortalRenderer.f_112627_, false,
									false))
							.m_110685_(additive ? f_110135_ : f_110139_).m_110661_(f_110110_).m_110663_(
									revealed ? f_110111_ : f_110113_).m_110687_(noWrite ? f_110115_ : f_110114_)
							.m_110691_(false));
		}
	}
}
