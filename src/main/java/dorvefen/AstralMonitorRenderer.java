/*
 * Draws the astral monitor item from two OBJ meshes and, in first-person hands only, adds star
 * icons taken from a texture atlas. The frame mesh is drawn through a custom shader render type,
 * and the screen mesh through a render type from ConciliumShaders. One lazily created instance is
 * shared. Meshes load on first render and are dropped by reload, which also resets the colour
 * cycle. Before any vertices are emitted, each frame uploads the shared colour arrays and a blend
 * progress to the frame shader; the shader reference is filled by the shaders registration
 * callback.
 */
package dorvefen;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.RegisterShadersEvent;

import tc4revival.client.GroupedObjMesh;
import tc4revival.client.ScannerMesh;

public final class AstralMonitorRenderer extends BlockEntityWithoutLevelRenderer {

	/**
	 * Created on first call to instance(); the constructor reads from the Minecraft client, so it
	 * must only be built once the client exists.
	 */
	private static AstralMonitorRenderer instance;
	private static ShaderInstance frameShader;
	/**
	 * Long.MIN_VALUE is a sentinel for no colours picked yet; renderModel then seeds the previous
	 * set randomly instead of copying the old target set.
	 */
	private static long colorEpoch = Long.MIN_VALUE;
	/**
	 * Holds six slot indices in 0..5, kept as floats so they can be uploaded directly as float
	 * uniform arrays.
	 */
	private static final float[] previousColors = new float[6];
	private static final float[] nextColors = new float[6];
	private static final Random COLORS = new Random();

	/**
	 * Null until the first renderModel call, and set back to null by reload so the OBJ files are
	 * read again.
	 */
	private GroupedObjMesh frame;
	private GroupedObjMesh glass;

	private AstralMonitorRenderer() {
		super(Minecraft.m_91087_().m_167982_(), Minecraft.m_91087_().m_167973_());
	}

	public static AstralMonitorRenderer instance() {
		if (instance == null)
			instance = new AstralMonitorRenderer();
		return instance;
	}

	public static void reload() {
		// Resetting the epoch makes the next render re-seed both colour sets instead of continuing
		// the old blend.
		colorEpoch = Long.MIN_VALUE;
		if (instance != null) {
			instance.frame = null;
			instance.glass = null;
		}
	}

	public static void shaders(RegisterShadersEvent event) throws IOException {
		// The callback stores the shader in a static field; FrameType reads that field only when
		// its shader state is applied, so TYPE can be built before registration.
		event.registerShader(new ShaderInstance(event.getResourceProvider(),
				ResourceLocation.parse("thaumicconcilium:monitor_frame"), DefaultVertexFormat.f_85819_),
				value -> frameShader = value);
	}

	/**
	 * Any IOException while opening or reading the resource is rethrown unchecked, so a missing
	 * mesh fails the first render.
	 */
	private static GroupedObjMesh load(String path) {
		try (InputStream stream = Minecraft.m_91087_().m_91098_()
				.m_215593_(ResourceLocation.parse(path)).m_215507_()) {
			return GroupedObjMesh.read(new InputStreamReader(stream, StandardCharsets.UTF_8));
		} catch (IOException exception) {
			throw new IllegalStateException("Cannot load astral monitor mesh", exception);
		}
	}

	@Override
	public void m_108829_(ItemStack stack, ItemDisplayContext context, PoseStack pose,
			MultiBufferSource buffers, int light, int overlay) {
		// Pushed here and popped at the end, so none of the per-context transforms leak into the
		// caller's pose.
		pose.m_85836_();
		pose.m_85837_(0.5, 0.5, 0.5);
		if (context == ItemDisplayContext.GUI) {
			// Scaling Y and Z by a negative factor together acts as a half turn about X, and the
			// rotation chain that follows builds on that flipped frame.
			pose.m_85841_(0.3125F, -0.3125F, -0.3125F);
			pose.m_252781_(Axis.f_252529_.m_252977_(210));
			pose.m_252781_(Axis.f_252436_.m_252977_(-45));
			pose.m_252781_(Axis.f_252529_.m_252977_(60));
			pose.m_252781_(Axis.f_252403_.m_252977_(-30));
			pose.m_252781_(Axis.f_252436_.m_252977_(-248));
		} else if (context == ItemDisplayContext.FIRST_PERSON_LEFT_HAND
				|| context == ItemDisplayContext.FIRST_PERSON_RIGHT_HAND) {
			pose.m_85841_(0.3F, 0.3F, 0.3F);
			pose.m_252781_(Axis.f_252529_.m_252977_(65));
		} else if (context == ItemDisplayContext.GROUND) {
			pose.m_85837_(0.0, -0.25, 0.0);
			pose.m_85841_(0.25F, 0.25F, 0.25F);
		} else {
			pose.m_85841_(0.5F, 0.5F, 0.5F);
			pose.m_252781_(Axis.f_252529_.m_252977_(60));
		}
		// Star icons are requested only for the two first-person hand contexts.
		renderModel(stack, context == ItemDisplayContext.FIRST_PERSON_LEFT_HAND
				|| context == ItemDisplayContext.FIRST_PERSON_RIGHT_HAND, pose, buffers);
		pose.m_85849_();
	}

	public void renderModel(ItemStack stack, boolean stars, PoseStack pose, MultiBufferSource buffers) {
		if (frame == null)
			frame = load("thaumcraft:models/scanner.obj");
		if (glass == null)
			glass = load("thaumicconcilium:models/screen.obj");
		var mc = Minecraft.m_91087_();
		// Game time plus partial tick keeps the blend smooth between ticks; with no level loaded
		// it stays at 0.
		double ticks = mc.f_91073_ == null ? 0.0 : mc.f_91073_.m_46467_() + mc.m_91296_();
		// Every 60 ticks a new random colour set is picked; the shader blends from the old set to the new one.
		long epoch = (long) (ticks / 60.0);
		// Example: ticks 125.4 gives epoch 2, and Progress (5.4 / 60) is about 0.09 through that
		// cycle.
		if (epoch != colorEpoch) {
			for (int i = 0; i < 6; i++) {
				// Copying the old target makes each cycle start where the last one ended, so
				// colours never jump.
				previousColors[i] = colorEpoch == Long.MIN_VALUE ? COLORS.nextInt(6) : nextColors[i];
				int next;
				// Redrawing until the value differs guarantees that every slot changes colour in
				// every 60-tick cycle.
				do next = COLORS.nextInt(6);
				while (next == (int) previousColors[i]);
				nextColors[i] = next;
			}
			colorEpoch = epoch;
		}
		// Before shader registration the uniforms are skipped, but the vertices are still emitted.
		if (frameShader != null) {
			frameShader.m_173356_("PreviousColors").m_5941_(previousColors);
			frameShader.m_173356_("NextColors").m_5941_(nextColors);
			frameShader.m_173356_("Progress").m_5985_((float) ((ticks % 60.0) / 60.0));
		}
		VertexConsumer out = buffers.m_6299_(FrameType.TYPE);
		// Every group of the frame mesh is drawn, whatever its name, with white vertex colour, so
		// the shader and texture alone set the look.
		for (List<ScannerMesh.Vertex> vertices : frame.groups().values())
			for (ScannerMesh.Vertex vertex : vertices)
				out.m_252986_(pose.m_85850_().m_252922_(), vertex.x(), vertex.y(), vertex.z())
						.m_7421_(vertex.u(), vertex.v())
						.m_85950_(1.0F, 1.0F, 1.0F, 1.0F)
						.m_5752_();
		// The screen uses the same vertex path, but with a render type supplied by
		// ConciliumShaders.
		VertexConsumer screen = buffers.m_6299_(ConciliumShaders.end());
		for (List<ScannerMesh.Vertex> vertices : glass.groups().values())
			for (ScannerMesh.Vertex vertex : vertices)
				screen.m_252986_(pose.m_85850_().m_252922_(), vertex.x(), vertex.y(), vertex.z())
						.m_7421_(vertex.u(), vertex.v())
						.m_85950_(1.0F, 1.0F, 1.0F, 1.0F)
						.m_5752_();
		if (!stars)
			return;
		// A missing tag gives an empty array; only an array of exactly four values draws the
		// constellation row.
		int[] values = stack.m_41782_() ? stack.m_41783_().m_128465_("vals") : new int[0];
		if (values.length == 4) {
			pose.m_85836_();
			// Shrinking by 0.02 after turning the plane lets star() work in 16-unit cells sized
			// like texture pixels.
			pose.m_85837_(0.0, 0.12, 0.0);
			pose.m_252781_(Axis.f_252529_.m_252977_(90));
			pose.m_252781_(Axis.f_252403_.m_252977_(90));
			pose.m_85841_(0.02F, 0.02F, 0.02F);
			// Each of the four values picks a row in its own atlas column, 3 down to 0.
			star(pose, buffers, 3, values[0], -32, -16);
			star(pose, buffers, 2, values[1], -10, 5);
			star(pose, buffers, 1, values[2], 0, -24);
			star(pose, buffers, 0, values[3], 16, 0);
			pose.m_85849_();
		}
		// The tag must exist and be non-negative; a negative value skips the binary row entirely.
		if (stack.m_41782_() && stack.m_41783_().m_128441_("mindPower")
				&& stack.m_41783_().m_128451_("mindPower") >= 0) {
			int power = stack.m_41783_().m_128451_("mindPower");
			// Example: power 5 (binary 0101) draws column-4 cells with values 0, 1, 0, 1 at x =
			// -32, -16, 0, 16.
			pose.m_85836_();
			pose.m_85837_(0.0, 0.12, 0.0);
			pose.m_252781_(Axis.f_252529_.m_252977_(90));
			pose.m_252781_(Axis.f_252403_.m_252977_(90));
			pose.m_85841_(0.02F, 0.02F, 0.02F);
			// One star per bit of the lowest four bits, highest bit on the left.
			for (int bit = 3; bit >= 0; bit--)
				star(pose, buffers, 4, (power >> bit) & 1, -32 + (3 - bit) * 16, -8);
			pose.m_85849_();
		}
	}

	private static void star(PoseStack pose, MultiBufferSource buffers, int column, int value, int x,
			int y) {
		// Negative values draw nothing, and values above 10 are clamped, so only rows 0 to 10 of
		// the atlas are reachable.
		if (value < 0)
			return;
		value = Math.min(10, value);
		VertexConsumer out = buffers.m_6299_(
				RenderType.m_110473_(ResourceLocation.parse("thaumicconcilium:textures/gui/constellations.png")));
		// The atlas is a 16 by 16 grid, so one cell is 0.0625 wide; column 2 with value 3 gives u
		// = 0.125 and v = 0.1875.
		float u = column / 16.0F;
		float v = value / 16.0F;
		// The four corners of a 16-unit square are paired with the matching corners of one atlas
		// cell.
		float[][] points = {
			{x, y + 16, u, v + 0.0625F},
			{x + 16, y + 16, u + 0.0625F, v + 0.0625F},
			{x + 16, y, u + 0.0625F, v},
			{x, y, u, v}
		};
		for (float[] point : points)
			out.m_252986_(pose.m_85850_().m_252922_(), point[0], point[1], -0.1F)
					.m_85950_(1.0F, 1.0F, 1.0F, 1.0F)
					.m_7421_(point[2], point[3])
					.m_86008_(OverlayTexture.f_118083_)
					.m_85969_(15728880)
					.m_252939_(pose.m_85850_().m_252943_(), 0.0F, 0.0F, -1.0F)
					.m_5752_();
	}

	/**
	 * Subclasses RenderType only to reach the protected factory; TYPE is built once and uses
	 * sorting and a 256-entry buffer.
	 */
	private static final class FrameType extends RenderType {
		private FrameType(String name, VertexFormat format, VertexFormat.Mode mode, int size, boolean crumbling,
				boolean sorting, Runnable setup, Runnable clear) {
			super(name, format, mode, size, crumbling, sorting, setup, clear);
		}

		private static final RenderType TYPE = m_173215_("concilium_monitor_frame",
				DefaultVertexFormat.f_85819_,
				VertexFormat.Mode.QUADS, 256, false, true,
				RenderType.CompositeState.m_110628_()
						.m_173292_(new RenderStateShard.ShaderStateShard(() -> ConciliumShaders.prepare(frameShader)))
						.m_173290_(new RenderStateShard.TextureStateShard(
								ResourceLocation.parse("thaumicconcilium:textures/models/atsral_frame.png"),
								false, false))
						.m_110685_(f_110139_)
						.m_110661_(f_110110_)
						.m_110691_(false));
	}
}
