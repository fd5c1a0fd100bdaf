/*
 * Keeps a client-side list of rune glyphs that fly from a start point toward a target and draws
 * each one as a coloured quad, and separately emits shadow particles along cast trails. receive
 * checks a server flight and appends a Rune. The END-phase client tick moves every rune a fixed
 * step and removes finished ones. render, at the after-particles stage, interpolates each rune
 * between its previous and current point and draws it. RUNES and current are shared static state:
 * a change of client level clears the list and logout resets both, so runes never carry over
 * between levels.
 */
package dorvefen;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

import tc4revival.client.TCRenderTypes;

import thaumcraft.api.fx.LegacyEffects;

/**
 * Carries the rune glyphs to the client and lays them on screen.
 * <p>
 * A glyph is drawn as a flat quad from the particle atlas.
 */
@Mod.EventBusSubscriber(modid = "thaumicconcilium", value = Dist.CLIENT)
public final class RuneFlowClient {

    /**
     * Sampled as a grid of 16 columns; render picks a cell from the rune's index.
     */
    private static final ResourceLocation TEXTURE = ResourceLocation.parse
            ("thaumcraft:textures/misc/particles.png");
    /**
     * Oldest first; receive caps it at 256 by dropping the head, and tick removes expired entries.
     */
    private static final List<Rune> RUNES = new ArrayList<>();
    /**
     * The level the list belongs to, compared by identity. Rune's constructor draws from its
     * random source, so it must be set before any Rune is built. It is null after logout, which
     * render treats as nothing to draw.
     */
    private static ClientLevel current;

    /** Queues a rune flight sent by the server. */
    public static void receive(final RuneFlow.Flight packet) {
        final Minecraft mc = Minecraft.m_91087_();
        // Flights that arrive with no level loaded, or for another dimension, are dropped.
        if (mc.f_91073_ == null
                || !mc.f_91073_.m_46472_().m_135782_().equals(packet.dimension())) {
            return;
        }
        // Infinite or NaN coordinates give a non-finite distance; rejecting them keeps NaN out of
        // tick's movement.
        if (!Double.isFinite(packet.from().m_82557_(packet.target()))) return;
        // Paths longer than 64 blocks (squared distance over 4096) are ignored, as are flights
        // starting more than 64 blocks from the m_91288_ entity or arriving when that entity is
        // null.
        if (packet.from().m_82557_(packet.target()) > 64 * 64) return;
        if (mc.m_91288_() == null
                || mc.m_91288_().m_20182_().m_82557_(packet.from()) > 64 * 64)
            return;
        // Checked here as well as in tick because a packet can arrive before tick sees the level
        // change, and the new Rune needs current's random source.
        if (current != mc.f_91073_) {
            RUNES.clear();
            current = mc.f_91073_;
        }
        // Dropping the oldest before the add keeps the list at no more than 256.
        if (RUNES.size() >= 256) RUNES.remove(0);
        RUNES.add(new Rune(packet));
    }

    /**
     * Emits shadow particles along a cast's trail.
     * <p>
     * Nothing is stored; each call draws the points it is given.
     */
    public static void shadow(final RuneFlow.Shadow trail) {
        final Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null
                || !mc.f_91073_.m_46472_().m_135782_().equals(trail.dimension()))
            return;
        // In first person the caster's own trail keeps clear of his eyes.
        final boolean own = mc.f_91074_ != null
                && trail.caster() == mc.f_91074_.m_19879_()
                && mc.f_91066_.m_92176_().m_90612_();
        for (final Vec3 point : trail.points()) {
            // A bad point is skipped on its own; the rest of the trail still emits.
            if (!Double.isFinite(point.f_82479_) || !Double.isFinite(point.f_82480_)
                    || !Double.isFinite(point.f_82481_))
                continue;
            // Within a squared distance of 4.0, i.e. 2 blocks, of the eye position.
            if (own && point.m_82557_(mc.f_91074_.m_146892_()) < 4.0) continue;
            LegacyEffects.emit(mc.f_91073_, "shadow", point,
                    Vec3.f_82478_, 65793, 2.0F, 5, 1, 0.0F, -0.7F);
        }
    }

    @SubscribeEvent
    public static void tick(final TickEvent.ClientTickEvent event) {
        final Minecraft mc = Minecraft.m_91087_();
        // Only the END phase counts, so each rune moves once per client tick.
        if (event.phase != TickEvent.Phase.END) return;
        // A level change clears the list even while the game is paused.
        if (mc.f_91073_ != current) {
            RUNES.clear();
            current = mc.f_91073_;
        }
        // Runes stay still while the game is paused.
        if (mc.m_91104_()) return;
        // Move first, then cull. At 0.5 per tick a rune lasts at most 15 ticks and covers at most
        // 7.5 blocks, so a longer flight ends before its target. The target test is a squared
        // distance of 3.5, about 1.87 blocks.
        RUNES.forEach(Rune::tick);
        RUNES.removeIf(r -> r.age >= 15
                || r.at.m_82557_(r.target) < 3.5);
    }

    @SubscribeEvent
    public static void logout(
            final ClientPlayerNetworkEvent.LoggingOut event) {
        // Also nulling current stops render and lets the next level start with an empty list.
        RUNES.clear();
        current = null;
    }

    @SubscribeEvent
    public static void render(final RenderLevelStageEvent event) {
        if (event.getStage()
                != RenderLevelStageEvent.Stage.AFTER_PARTICLES) return;
        if (current == null) return;
        // Flat sheets in world space, drawn after the particles.
        final MultiBufferSource.BufferSource bufs =
                Minecraft.m_91087_().m_91269_().m_110104_();
        // One render type for every rune, flushed once after the loop.
        final RenderType type = TCRenderTypes.runes(TEXTURE);
        final PoseStack pose = event.getPoseStack();
        for (final Rune rune : RUNES) {
            // Interpolates by partial tick between the last two tick positions, then subtracts the
            // camera position so the translation is camera-relative.
            final Vec3 p =
                    rune.previous.m_165921_(rune.at, event.getPartialTick())
                            .m_82546_(event.getCamera().m_90583_());
            // Each push is matched by the pop at the end of the loop body, so every rune starts
            // from the same pose.
            pose.m_85836_();
            pose.m_85837_(p.f_82479_, p.f_82480_, p.f_82481_);
            // yaw/pitch are fixed at spawn; the glyph is not a billboard.
            pose.m_252781_(Axis.f_252436_.m_252977_(-rune.yaw));
            pose.m_252781_(Axis.f_252529_.m_252977_(rune.pitch));
            // Offset the glyph from its flight point.
            pose.m_85837_(rune.offsetX, rune.offsetY, -0.51);
            // Index 0..15 picks a column of width 1/16. 0.375 is 6/16, the seventh row. The span
            // 0.0624375 stays just under the 0.0625 cell width, e.g. index 5 samples u 0.3125 to
            // 0.3749375.
            final float u = rune.index / 16.0F;
            final float v = 0.375F;
            // Half the quad's side; with scale near 2.0, d is about 0.3 and the glyph about 0.6
            // blocks wide.
            final float d = 0.15F * rune.scale;
            final VertexConsumer out = bufs.m_6299_(type);
            final Matrix4f m = pose.m_85850_().m_252922_();
            // u is high on the negative-x side and low on the positive-x side, so the cell appears
            // mirrored horizontally on the quad.
            out.m_252986_(m, -d, -d, 0.0F).m_85950_(1.0F, 0.6F, 0.0F, 0.8F)
                    .m_7421_(u + 0.0624375F, v + 0.0624375F)
                    .m_85969_(255).m_5752_();
            out.m_252986_(m, -d, d, 0.0F).m_85950_(1.0F, 0.6F, 0.0F, 0.8F)
                    .m_7421_(u + 0.0624375F, v)
                    .m_85969_(255).m_5752_();
            out.m_252986_(m, d, d, 0.0F).m_85950_(1.0F, 0.6F, 0.0F, 0.8F)
                    .m_7421_(u, v).m_85969_(255).m_5752_();
            out.m_252986_(m, d, -d, 0.0F).m_85950_(1.0F, 0.6F, 0.0F, 0.8F)
                    .m_7421_(u, v + 0.0624375F)
                    .m_85969_(255).m_5752_();
            pose.m_85849_();
        }
        bufs.m_109912_(type);
    }

    /** One glyph in flight. */
    private static final class Rune {

        /**
         * at is the current point and previous the point one tick earlier; render interpolates
         * between the two.
         */
        Vec3 at;
        Vec3 previous;
        final Vec3 target;
        /**
         * Ticks since spawn; tick removes the rune once this reaches 15.
         */
        int age;
        final int index;
        final float scale;
        /** Offset of the glyph from its flight point. */
        final float offsetX, offsetY;
        /** Viewer's rotation when the glyph spawned. */
        final float yaw, pitch;

        /**
         * Reads current.f_46441_, so it relies on receive having set current just before.
         */
        Rune(final RuneFlow.Flight packet) {
            at = previous = packet.from();
            target = packet.target();
            final RandomSource rng = RuneFlowClient.current.f_46441_;
            index = rng.m_188503_(16);
            scale = (float) (2.0 + rng.m_188583_() * 0.2);
            offsetX = rng.m_188501_() * 0.2F;
            offsetY = -0.3F + rng.m_188501_() * 0.6F;
            final LocalPlayer viewer =
                    Minecraft.m_91087_().f_91074_;
            // With no local player the glyph keeps yaw and pitch at 0.
            if (viewer != null) {
                yaw = viewer.m_146908_();
                pitch = viewer.m_146909_();
            } else {
                yaw = 0.0F;
                pitch = 0.0F;
            }
        }

        void tick() {
            // Saved before moving so render can interpolate across this step.
            previous = at;
            // Moves a fixed step toward the target each tick.
            final Vec3 direction =
                    target.m_82546_(at).m_82541_();
            // A fixed 0.5 step: a rune closer than 0.5 to the target steps past it, but the 3.5
            // squared-distance cull in tick usually removes it first.
            at = at.m_82549_(direction.m_82490_(0.5));
            age++;
        }
    }
}
