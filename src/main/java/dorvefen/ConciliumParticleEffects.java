/*
 * Keeps two client-side effect lists, crucible bubbles and arc bolts, that belong to one client
 * level at a time and are cleared whenever that level changes. Packet handlers and crucibleBubble
 * append to the lists, each capped by dropping its oldest entry. The client tick handler advances
 * both lists at the end phase and prunes finished entries. The render handler draws them at the
 * after-particles stage: bubbles as camera-facing textured quads, and bolts as ribbon quads in two
 * passes with two flare textures. Taint packets skip these lists and hand 50 particles to the
 * game's own particle engine instead.
 */
package dorvefen;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.BreakingItemParticle;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.network.Connection;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;
import org.joml.Vector3f;

import tc4revival.client.TCRenderTypes;

/**
 * Concilium's client-only world effects.
 */
@Mod.EventBusSubscriber(modid = "thaumicconcilium", value = Dist.CLIENT)
public final class ConciliumParticleEffects {
    /**
     * Pairs one bolt's geometry with its packed 0xRRGGBB color, which is unpacked per vertex in
     * vertex().
     */
    private record Bolt(ConciliumLightningGeometry geometry, int color) {}

    /**
     * Both lists keep the oldest entry at index 0, so the caps in crucibleBubble and bolt evict
     * the oldest effect with remove(0).
     */
    private static final ArrayList<Bolt> BOLTS = new ArrayList<>();
    private static final ArrayList<CrucibleBubble> BUBBLES = new ArrayList<>();
    /**
     * Indexed by render pass: bolts are drawn once with the first texture and once with the
     * second.
     */
    private static final ResourceLocation[] FLARE = {
            ResourceLocation.parse("thaumcraft:textures/misc/p_large.png"),
            ResourceLocation.parse("thaumcraft:textures/misc/p_small.png")
    };
    /**
     * The level the two lists belong to; it becomes null when tick sees no client level, and
     * render then draws nothing.
     */
    private static ClientLevel current;

    /**
     * Every add and every tick calls this first, so effects spawned in one level are dropped, not
     * drawn, once the client switches level or leaves it.
     */
    private static void world(ClientLevel level) {
        if (current != level) {
            BOLTS.clear();
            BUBBLES.clear();
            current = level;
        }
    }

    /**
     * Calls for any level other than the client's current one return without effect, and so do
     * positions outside the range measured from the camera.
     */
    public static void crucibleBubble(Level level, Vec3 position, int color) {
        Minecraft minecraft = Minecraft.m_91087_();
        if (level != minecraft.f_91073_ || !(level instanceof ClientLevel client)) return;
        world(client);
        // The range is 50 blocks when the static m_91405_ check is true and 25 otherwise; it is
        // compared squared, for example 25 gives 625.
        int range = Minecraft.m_91405_() ? 50 : 25;
        if (minecraft.f_91063_.m_109153_().m_90583_().m_82557_(position)
                > range * range) return;
        // Keeps at most 4000 bubbles by evicting the oldest before the add.
        if (BUBBLES.size() >= 4000) BUBBLES.remove(0);
        BUBBLES.add(new CrucibleBubble(client, position, color));
    }

    /**
     * This particle is never handed to the particle engine: tick() in this class advances it and
     * render() draws it through renderWorld.
     */
    private static final class CrucibleBubble extends Particle {
        /**
         * Half-width of the quad: 0.1 times a factor in [0.5, 1) times 2 times a factor in [0.2,
         * 0.5), which gives values from 0.02 up to just under 0.1.
         */
        private final float scale;
        /**
         * Index into a 16 by 16 texture grid, read as column frame % 16 and row frame / 16; 16 is
         * the first cell of the second row.
         */
        private int frame = 16;

        CrucibleBubble(ClientLevel level, Vec3 position, int color) {
            super(level, position.f_82479_, position.f_82480_, position.f_82481_);
            scale = 0.1F * (f_107223_.m_188501_() * 0.5F + 0.5F) * 2.0F * (f_107223_.m_188501_() * 0.3F + 0.2F);
            // Starting drift is within ±0.02 horizontally and in [0, 0.02) upward.
            f_107215_ = (f_107223_.m_188500_() * 2.0 - 1.0) * 0.02;
            f_107216_ = f_107223_.m_188500_() * 0.02;
            f_107217_ = (f_107223_.m_188500_() * 2.0 - 1.0) * 0.02;
            // Countdown in ticks: 3 + 8 / [0.2, 1.0) yields from 11 up to 43.
            f_107225_ = (int) (3.0 + 8.0 / (f_107223_.m_188500_() * 0.8 + 0.2));
            // Unpacks 0xRRGGBB into three channels from 0 to 1.
            m_107253_((color >> 16 & 255) / 255.0F, (color >> 8 & 255) / 255.0F, (color & 255) / 255.0F);
            f_107219_ = false;
            m_107250_(0.02F, 0.02F);
        }

        /**
         * Copies the current position into the fields renderWorld interpolates from, then adds
         * 0.002 upward speed and a random horizontal nudge, moves, and damps all three speeds by
         * 0.85 so the bubble drifts up and slows.
         */
        @Override
        public void m_5989_() {
            f_107209_ = f_107212_;
            f_107210_ = f_107213_;
            f_107211_ = f_107214_;
            f_107216_ += 0.002;
            f_107215_ += (f_107223_.m_188501_() - f_107223_.m_188501_()) * 0.01;
            f_107217_ += (f_107223_.m_188501_() - f_107223_.m_188501_()) * 0.01;
            m_107264_(f_107212_ + f_107215_, f_107213_ + f_107216_, f_107214_ + f_107217_);
            f_107215_ *= 0.85;
            f_107216_ *= 0.85;
            f_107217_ *= 0.85;
            // The check reads the count before the decrement, so removal happens on the tick after
            // it reaches 0; on the three ticks before that the count falls to 2, 1 and 0, stepping
            // frame to 17, 18 and 19.
            if (f_107225_-- <= 0) m_107274_();
            else if (f_107225_ <= 2) frame++;
        }

        @Override
        public ParticleRenderType m_7556_() {
            return ParticleRenderType.f_107433_;
        }

        /**
         * Left empty because drawing happens in renderWorld, fed from render().
         */
        @Override
        public void m_5744_(VertexConsumer consumer, Camera camera, float partialTick) {}

        /**
         * Translates to the partial-tick interpolation of the previous and current positions,
         * relative to the camera, and applies the camera rotation so the quad faces the viewer. It
         * emits four vertices at light value 240 and pops the pose again, so every bubble starts
         * from the event's pose stack.
         */
        void renderWorld(VertexConsumer consumer, RenderLevelStageEvent event) {
            PoseStack stack = event.getPoseStack();
            Camera camera = event.getCamera();
            Vec3 view = camera.m_90583_();
            float partialTick = event.getPartialTick();
            stack.m_85836_();
            stack.m_85837_(
                    Mth.m_14139_(partialTick, f_107209_, f_107212_) - view.f_82479_,
                    Mth.m_14139_(partialTick, f_107210_, f_107213_) - view.f_82480_,
                    Mth.m_14139_(partialTick, f_107211_, f_107214_) - view.f_82481_);
            stack.m_252781_(camera.m_253121_());
            // Frame 16 gives u = 0 and v = 1/16; frame 17 gives u = 1/16 and v = 1/16.
            float u = (frame % 16) / 16.0F;
            float v = (frame / 16) / 16.0F;
            Matrix4f matrix = stack.m_85850_().m_252922_();
            // 0.0624375 is just under the 1/16 cell size, keeping the corners inside the chosen
            // cell; the negative-x corners take the larger u, so the cell is sampled mirrored.
            consumer.m_252986_(matrix, -scale, -scale, 0.0F)
                    .m_85950_(f_107227_, f_107228_, f_107229_, 1.0F)
                    .m_7421_(u + 0.0624375F, v + 0.0624375F)
                    .m_85969_(240)
                    .m_5752_();
            consumer.m_252986_(matrix, -scale, scale, 0.0F)
                    .m_85950_(f_107227_, f_107228_, f_107229_, 1.0F)
                    .m_7421_(u + 0.0624375F, v)
                    .m_85969_(240)
                    .m_5752_();
            consumer.m_252986_(matrix, scale, scale, 0.0F)
                    .m_85950_(f_107227_, f_107228_, f_107229_, 1.0F)
                    .m_7421_(u, v)
                    .m_85969_(240)
                    .m_5752_();
            consumer.m_252986_(matrix, scale, -scale, 0.0F)
                    .m_85950_(f_107227_, f_107228_, f_107229_, 1.0F)
                    .m_7421_(u, v + 0.0624375F)
                    .m_85969_(240)
                    .m_5752_();
            stack.m_85849_();
        }
    }

    /**
     * A packet is accepted only when a client level and connection handler exist, the handler's
     * connection is the one the packet arrived on, m_129536_ holds for it, and the current level's
     * dimension id equals the packet's dimension.
     */
    private static boolean connected(ResourceLocation dimension, Connection connection) {
        Minecraft minecraft = Minecraft.m_91087_();
        return minecraft.f_91073_ != null
                && minecraft.m_91403_() != null
                && minecraft.m_91403_().m_104910_() == connection
                && connection.m_129536_()
                && minecraft.f_91073_.m_46472_().m_135782_().equals(dimension);
    }

    /**
     * Drops packets from another connection or dimension, and positions for which m_82556_ is not
     * finite, such as ones with NaN coordinates.
     */
    public static void taint(ConciliumArcNetwork.Taint packet, Connection connection) {
        if (!connected(packet.dimension(), connection) || !Double.isFinite(packet.at().m_82556_())) return;
        Minecraft minecraft = Minecraft.m_91087_();
        for (int i = 0; i < 50; ++i) minecraft.f_91061_.m_107344_(new TaintParticle(minecraft.f_91073_, packet.at()));
    }

    /**
     * Breaking-item particle built on a fixed item stack, tinted purple and fading in both alpha
     * and m_5902_ over its life.
     */
    private static final class TaintParticle extends BreakingItemParticle {
        private final float initialAlpha;

        TaintParticle(ClientLevel level, Vec3 position) {
            super(level, position.f_82479_, position.f_82480_ + level.f_46441_.m_188501_(), position.f_82481_,
                    new ItemStack(Items.f_42518_));
            // A coin flip chooses red 0.6 with starting alpha 0.4, or red 0.3 with alpha 0.6;
            // green is 0 and blue 0.3 either way.
            boolean bright = f_107223_.m_188499_();
            m_107253_(bright ? 0.6F : 0.3F, 0, 0.3F);
            initialAlpha = bright ? 0.4F : 0.6F;
            m_107271_(initialAlpha);
            // A random direction from the unit cube is normalized and scaled by (r1 + r2 + 1) ×
            // 0.15 × 0.964, a speed from about 0.145 up to 0.434.
            Vec3 movement = new Vec3(
                    f_107223_.m_188500_() * 2.0 - 1.0,
                    f_107223_.m_188500_() * 2.0 - 1.0,
                    f_107223_.m_188500_() * 2.0 - 1.0)
                    .m_82541_()
                    .m_82490_((f_107223_.m_188500_() + f_107223_.m_188500_() + 1.0)
                            * 0.15
                            * 0.9640000000596046);
            f_107215_ = movement.f_82479_;
            // An extra 0.1 upward is added to the vertical speed.
            f_107216_ = movement.f_82480_ + 0.10000000149011612;
            f_107217_ = movement.f_82481_;
            // 66 divided by [0.1, 1.0) gives a lifetime from 66 up to 660 ticks, so it is never
            // zero when fade() divides by it.
            f_107225_ = (int) (66.0F / (f_107223_.m_188501_() * 0.9F + 0.1F));
        }

        /**
         * Falls linearly from 1 to 0 as f_107224_ approaches the lifetime and clamps at 0; for
         * example 33 of 66 gives 0.5.
         */
        private float fade() {
            return Math.max(0.0F, 1.0F - (float) f_107224_ / f_107225_);
        }

        /**
         * Entity.m_198894_ is given no entity, the wanted motion, the bounding box, the level and
         * no extra shapes, and returns the motion actually applied. The box is shifted by that
         * amount, each axis whose motion was shortened has its speed zeroed, and f_107218_ is set
         * only when downward motion was shortened.
         */
        @Override
        public void m_6257_(double x, double y, double z) {
            Vec3 delta = Entity.m_198894_(
                    null, new Vec3(x, y, z), m_107277_(), f_107208_, List.of());
            m_107259_(m_107277_().m_82383_(delta));
            m_107275_();
            f_107218_ = y != delta.f_82480_ && y < 0.0;
            if (x != delta.f_82479_) f_107215_ = 0.0;
            if (y != delta.f_82480_) f_107216_ = 0.0;
            if (z != delta.f_82481_) f_107217_ = 0.0;
        }

        /**
         * Scales the superclass value by fade(), so it reaches 0 at the end of the lifetime.
         */
        @Override
        public float m_5902_(float partialTick) {
            return super.m_5902_(partialTick) * fade();
        }

        @Override
        public void m_5744_(VertexConsumer consumer, Camera camera, float partialTick) {
            // Alpha is recomputed every frame from the starting alpha, for example 0.6 × 0.5 = 0.3
            // halfway through.
            m_107271_(initialAlpha * fade());
            super.m_5744_(consumer, camera, partialTick);
        }
    }

    /**
     * Looks the caster up by id in the current level and ignores packets whose entity is missing
     * or not living.
     */
    public static void bolt(ConciliumArcNetwork.Bolt packet, Connection connection) {
        if (!connected(packet.dimension(), connection)) return;
        Minecraft minecraft = Minecraft.m_91087_();
        if (!(minecraft.f_91073_.m_6815_(packet.caster()) instanceof LivingEntity caster)) return;
        double squaredDistance = caster.m_20182_().m_82557_(packet.target());
        // 65536 is 256 squared, so targets more than 256 blocks from the caster, or at a
        // non-finite distance, are dropped.
        if (!Double.isFinite(squaredDistance) || squaredDistance > 65536.0) return;

        double yaw = Math.toRadians(caster.m_146908_());
        // For the local player the origin is taken from m_20188_ minus 0.06; other casters use the
        // bounding-box bottom plus half their height plus 0.25.
        double eye = caster == minecraft.f_91074_
                ? caster.m_20188_() - 0.06
                : caster.m_20191_().f_82289_ + caster.m_20206_() / 2.0F + 0.25;
        // The origin shifts 0.06 along the yaw's cosine and sine, then 0.3 along the caster's
        // m_20154_ vector.
        Vec3 origin = new Vec3(
                caster.m_20185_() - Math.cos(yaw) * 0.06,
                eye,
                caster.m_20189_() - Math.sin(yaw) * 0.06)
                .m_82549_(caster.m_20154_().m_82490_(0.3));
        // A bolt whose origin nearly coincides with its target, squared distance under 1e-10, is
        // skipped.
        if (origin.m_82557_(packet.target()) < 1.0E-10) return;
        world(minecraft.f_91073_);
        // Keeps at most 2000 bolts by evicting the oldest.
        if (BOLTS.size() >= 2000) BOLTS.remove(0);
        BOLTS.add(new Bolt(
                new ConciliumLightningGeometry(origin, packet.target(), minecraft.f_91073_.f_46441_.m_188505_()),
                packet.color()));
    }

    /**
     * Runs only at the end phase, and keeps the lists tied to the current level even while
     * m_91104_ is true; in that case nothing advances or expires.
     */
    @SubscribeEvent
    public static void tick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft minecraft = Minecraft.m_91087_();
        world(minecraft.f_91073_);
        if (minecraft.m_91104_()) return;
        BUBBLES.forEach(CrucibleBubble::m_5989_);
        BUBBLES.removeIf(bubble -> !bubble.m_107276_());
        BOLTS.forEach(entry -> entry.geometry.tick());
        BOLTS.removeIf(entry -> entry.geometry.expired());
    }

    /**
     * Bubbles go out first in one orb batch, which is flushed before the bolt passes. Vertex
     * positions are camera-relative, so eye is subtracted from every bolt point. facing is the
     * camera's forward axis, +Z rotated by the camera rotation, and edge.join uses it to widen
     * segments.
     */
    @SubscribeEvent
    public static void render(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_PARTICLES || current == null) return;
        Vec3 eye = event.getCamera().m_90583_();
        Vector3f front = new Vector3f(0.0F, 0.0F, 1.0F).rotate(event.getCamera().m_253121_());
        Vec3 facing = new Vec3(front.x(), front.y(), front.z());
        MultiBufferSource.BufferSource buffer = Minecraft.m_91087_().m_91269_().m_110104_();
        Matrix4f matrix = event.getPoseStack().m_85850_().m_252922_();
        RenderType orb = TCRenderTypes.orb(ResourceLocation.parse("thaumcraft:textures/misc/particles.png"));
        VertexConsumer bubbles = buffer.m_6299_(orb);
        BUBBLES.forEach(bubble -> bubble.renderWorld(bubbles, event));
        buffer.m_109912_(orb);
        for (int pass = 0; pass < 2; ++pass) {
            RenderType type = TCRenderTypes.softParticles(FLARE[pass]);
            VertexConsumer consumer = buffer.m_6299_(type);
            LocalPlayer player = Minecraft.m_91087_().f_91074_;
            // Culling and ribbon width are measured from the player, or from the camera when there
            // is no player.
            Vec3 audience = player == null ? eye : player.m_20182_();
            for (Bolt entry : BOLTS) {
                ConciliumLightningGeometry bolt = entry.geometry;
                // Bolts are culled past 100 blocks when m_91405_ is true, otherwise past 50.
                double range = Minecraft.m_91405_() ? 100.0 : 50.0;
                if (bolt.origin.m_82557_(audience) > range * range) continue;
                // Negative ages count as 0; at fade 0.5 the first pass draws at alpha 0.2 and the
                // second at 0.75.
                float fade = Math.max(0, bolt.age) / (float) bolt.lifetime;
                float alpha = pass == 0 ? 0.4F * (1.0F - fade) : 1.0F - 0.5F * fade;
                // Edges whose progress exceeds this count are skipped, so the bolt appears segment
                // by segment.
                int visibleSegments = bolt.visibleSegments(event.getPartialTick());
                for (ConciliumLightningGeometry.Edge edge : bolt.edges) {
                    if (edge.progress > visibleSegments) continue;
                    // Width grows with distance from the audience and with brightness: 0.125 at
                    // distance 0 and brightness 1, 0.25 at distance 5.
                    float size = 0.125F * ((float) edge.start().m_82554_(audience) / 5.0F + 1.0F)
                            * (1.0F + edge.brightness) / 2.0F;
                    Vec3 left = edge.join(true, facing, size);
                    Vec3 right = edge.join(false, facing, size);
                    Vec3 a = edge.start().m_82546_(eye);
                    Vec3 b = edge.end().m_82546_(eye);
                    line(consumer, matrix, a, b, left, right, 0.5F, 0.5F, entry.color, alpha * edge.brightness);
                    // An edge with no successor gets a cap one width long past its end, with u
                    // running 0.5 to 0; an edge with no predecessor gets a matching cap before its
                    // start.
                    if (edge.next == null) {
                        line(consumer, matrix, b, b.m_82549_(edge.direction().m_82541_().m_82490_(size)),
                                right, right, 0.5F, 0.0F, entry.color, alpha * edge.brightness);
                    }
                    if (edge.previous == null) {
                        line(consumer, matrix, a.m_82546_(edge.direction().m_82541_().m_82490_(size)),
                                a, left, left, 0.0F, 0.5F, entry.color, alpha * edge.brightness);
                    }
                }
            }
            // Each pass flushes its own batch because the two passes use different textures.
            buffer.m_109912_(type);
        }
    }

    /**
     * Emits one quad from a to b, widened by leftA at a and leftB at b; v is 0 on the subtracted
     * side and 1 on the added side, and u runs from u1 at a to u2 at b.
     */
    private static void line(
            VertexConsumer consumer, Matrix4f matrix, Vec3 a, Vec3 b, Vec3 leftA, Vec3 leftB,
            float u1, float u2, int color, float alpha) {
        vertex(consumer, matrix, b.m_82546_(leftB), u2, 0.0F, color, alpha);
        vertex(consumer, matrix, a.m_82546_(leftA), u1, 0.0F, color, alpha);
        vertex(consumer, matrix, a.m_82549_(leftA), u1, 1.0F, color, alpha);
        vertex(consumer, matrix, b.m_82549_(leftB), u2, 1.0F, color, alpha);
    }

    /**
     * 15728880 is 0xF000F0, the packed light value of 240 for both channels, so bolts ignore world
     * lighting.
     */
    private static void vertex(
            VertexConsumer consumer, Matrix4f matrix, Vec3 point, float u, float v,
            int color, float alpha) {
        consumer.m_252986_(matrix, (float) point.f_82479_, (float) point.f_82480_, (float) point.f_82481_)
                .m_85950_((color >> 16 & 255) / 255.0F, (color >> 8 & 255) / 255.0F,
                        (color & 255) / 255.0F, alpha)
                .m_7421_(u, v).m_85969_(15728880).m_5752_();
    }

    private ConciliumParticleEffects() {}
}
