/*
 * Defines a falling entity that, on the server, steers each update towards a stored target block
 * and ends when it strikes a block or, in shooting-star mode, a living entity. The mode flag lives
 * in synced entity data so the client-side Renderer can read it. The target and an age counter are
 * plain fields saved under the Target, Age and ShootingStar keys. A plain hit runs a small
 * explosion at the target and scatters blocks around it, subject to mob-griefing, permission and
 * block-place events; a shooting-star hit damages nearby living entities in line of sight. The
 * entity type and its renderer are registered only when ArsLegacyIntegration.available() is true.
 */
package dorvefen;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.common.util.FakePlayer;
import net.minecraftforge.common.util.FakePlayerFactory;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryObject;

import org.joml.Vector3f;

public final class ConciliumMoonstoneMeteor extends Entity {
    public static final ResourceLocation ID = ResourceLocation.parse("thaumicconcilium:moonstone_meteor");
    /**
     * Looked up by ID in the entity type registry; get() only succeeds after MeteorLifecycle has
     * registered the type, which it skips when the integration is unavailable.
     */
    public static final RegistryObject<EntityType<ConciliumMoonstoneMeteor>> TYPE = RegistryObject.create(ID, ForgeRegistries.ENTITY_TYPES);

    /**
     * The shooting-star flag is kept in synced data rather than a field so Renderer sees the
     * server's value; m_8097_ seeds it as false.
     */
    private static final EntityDataAccessor<Boolean> STAR = SynchedEntityData.m_135353_(
            ConciliumMoonstoneMeteor.class, EntityDataSerializers.f_135035_);

    /**
     * The block whose column the meteor drifts towards and where impact() explodes and places
     * blocks; it stays BlockPos.f_121853_ until target(...) is called.
     */
    private BlockPos target = BlockPos.f_121853_;
    /**
     * Counts server updates; the update method ends the meteor once this passes 400.
     */
    private int age;

    public ConciliumMoonstoneMeteor(EntityType<? extends ConciliumMoonstoneMeteor> type, Level level) {
        super(type, level);
    }

    public void target(BlockPos at) { this.target = at.m_7949_(); }
    public BlockPos target() { return this.target; }
    public boolean shootingStar() { return this.f_19804_.m_135370_(STAR); }
    public void shootingStar(boolean value) { this.f_19804_.m_135381_(STAR, value); }

    @Override protected void m_8097_() { this.f_19804_.m_135372_(STAR, false); }
    @Override protected void m_7378_(CompoundTag tag) {
        this.target = BlockPos.m_122022_(tag.m_128454_("Target"));
        // Clamped so a negative stored Age restarts at 0 rather than lengthening the 400-update
        // life.
        this.age = Math.max(0, tag.m_128451_("Age"));
        shootingStar(tag.m_128471_("ShootingStar"));
    }
    @Override protected void m_7380_(CompoundTag tag) {
        tag.m_128356_("Target", this.target.m_121878_());
        tag.m_128405_("Age", this.age);
        tag.m_128379_("ShootingStar", shootingStar());
    }
    @Override public Packet<ClientGamePacketListener> m_5654_() { return NetworkHooks.getEntitySpawningPacket(this); }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Everything below runs only on a ServerLevel; other instances stop after the super call.
        if (m_9236_().f_46443_) return;
        if (!(m_9236_() instanceof ServerLevel world)) return;
        // Ends the meteor after 400 updates, more than 16 below m_141937_(), or when its block is
        // unloaded or fails the m_6857_ check, so it cannot fall forever.
        if (++this.age > 400 || m_20186_() < world.m_141937_() - 16 || !world.m_46805_(m_20183_())
                || !world.m_6857_().m_61937_(m_20183_())) {
            m_146870_();
            return;
        }
        // Drift slowly towards the target column while falling; straight down once at or below it.
        Vec3 delta = m_20182_().m_82546_(Vec3.m_82512_(target));
        double horizontal = Math.sqrt(delta.f_82479_ * delta.f_82479_ + delta.f_82481_ * delta.f_82481_);
        double yaw = Math.atan2(delta.f_82481_, delta.f_82479_);
        double pitch = Math.atan2(delta.f_82480_, horizontal);
        // Horizontal drift is 0.2 per update whatever the distance, since only the angle yaw is
        // used; vertical speed is 2.5 times the sine of the elevation angle. Example: 40 away
        // along the first axis and 30 above gives yaw 0, so drift -0.2, and pitch atan2(30, 40)
        // with sine 0.6, so it falls 1.5.
        Vec3 movement = new Vec3(-Math.cos(yaw) * 0.2, -Math.sin(pitch) * 2.5, -Math.sin(yaw) * 0.2);
        // At or below the target's height the drift is dropped for a straight 2.5 fall.
        if (m_20186_() <= target.m_123342_()) movement = new Vec3(0, -2.5, 0);
        // A shooting star ignores the target: its fall is the second component of m_20184_ minus
        // 0.1, never faster than 2.0, so -1.95 becomes -2.0.
        if (shootingStar()) movement = new Vec3(0, Math.max(-2.0, m_20184_().f_82480_ - 0.1), 0);
        m_20256_(movement);
        Vec3 next = m_20182_().m_82549_(movement);
        // Stops rather than tracing into an unloaded block.
        if (!world.m_46805_(BlockPos.m_274446_(next))) { m_146870_(); return; }
        // A ray from the current position to next against block colliders, ignoring fluids, so a
        // fast meteor cannot skip over a thin block between updates.
        BlockHitResult hit = world.m_45547_(new ClipContext(m_20182_(), next,
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        if (shootingStar()) {
            world.m_8767_(new DustParticleOptions(new Vector3f(0.24F, 0.58F, 0.71F), 1.5F),
                    m_20185_(), m_20186_(), m_20189_(), 5, 0.15, 0.15, 0.15, 0.02);
        } else {
            world.m_8767_(ParticleTypes.f_123762_, m_20185_(), m_20186_(), m_20189_(), 3, 0.1, 0.1, 0.1, 0.015);
        }
        // Only shooting stars sweep for living entities, along the path up to the block hit or
        // next, in the box grown by movement and 0.3.
        EntityHitResult entityHit = shootingStar()
                ? ProjectileUtil.m_37304_(world, this, m_20182_(),
                hit.m_6662_() == HitResult.Type.MISS ? next : hit.m_82450_(),
                m_20191_().m_82369_(movement).m_82400_(0.3), e -> e instanceof LivingEntity && e.m_6084_())
                : null;
        // With nothing hit, the meteor just moves to next and continues.
        if (hit.m_6662_() == HitResult.Type.MISS && entityHit == null) {
            m_146884_(next);
            return;
        }
        // An entity hit takes precedence over the block hit as the impact point.
        m_146884_(entityHit != null ? entityHit.m_82450_() : hit.m_82450_());
        if (shootingStar()) starImpact(world); else impact(world);
        m_146870_();
    }

    private void starImpact(ServerLevel level) {
        // Each living entity within 5 blocks of the box is checked separately.
        for (LivingEntity entity : level.m_6443_(LivingEntity.class, m_20191_().m_82400_(5.0), LivingEntity::m_6084_)) {
            Vec3 eye = entity.m_146892_();
            BlockHitResult visible = level.m_45547_(new ClipContext(m_20182_().m_82520_(0, 0.1, 0), eye,
                    ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
            if (visible.m_6662_() == HitResult.Type.MISS) {
                // Damage of 50 applies only when a ray from just above the meteor to the entity's
                // eyes meets no block.
                entity.m_6469_(level.m_269111_().m_269425_(), 50.0F);
            }
        }
        level.m_8767_(ParticleTypes.f_123747_, m_20185_(), m_20186_() + 0.5, m_20189_(), 1, 0.0, 0.0, 0.0, 0.0);
        level.m_8767_(new DustParticleOptions(new Vector3f(0.24F, 0.58F, 0.71F), 2.0F),
                m_20185_(), m_20186_() + 0.5, m_20189_(), 80, 2.5, 0.5, 2.5, 0.1);
    }

    private void impact(ServerLevel level) {
        // The whole impact is skipped if the target is unloaded, fails the m_6857_ check, or mob
        // griefing is denied.
        if (!level.m_46805_(target) || !level.m_6857_().m_61937_(target)
                || !ForgeEventFactory.getMobGriefingEvent(level, this)) return;

        FakePlayer actor = FakePlayerFactory.getMinecraft(level);
        // The fake player stands in for a real actor so the m_7966_ permission check and
        // block-place events have a player.
        if (!level.m_7966_(actor, target)) return;
        // Power 0.8 and false, with MOB interaction rules, centred on the target corner rather
        // than the meteor.
        level.m_255391_(this, target.m_123341_(), target.m_123342_(), target.m_123343_(), 0.8F, false, Level.ExplosionInteraction.MOB);

        Block ore = ForgeRegistries.BLOCKS.getValue(ResourceLocation.parse("arsmagicalegacy:moonstone_ore"));
        // No placement when the ore block is not registered.
        if (ore == null || ore == Blocks.f_50016_) return;
        // Places between 1 and 6 blocks.
        int count = this.f_19796_.m_188503_(6) + 1;
        for (int i = 0; i < count; i++) {
            // Offsets run from -2 to 1 on each horizontal axis, so the area is 4 by 4 and not
            // centred on the target.
            BlockPos at = target.m_7918_(this.f_19796_.m_188503_(4) - 2, 0, this.f_19796_.m_188503_(4) - 2);
            if (!level.m_46805_(at) || !level.m_6857_().m_61937_(at)) continue;
            while (!level.m_46859_(at) && at.m_123342_() < level.m_151558_()) at = at.m_7494_();
            if (level.m_151570_(at) || !level.m_7966_(actor, at)) continue;
            // The first attempt is always ore; later ones are ore with chance 2 in 4, otherwise
            // Blocks.f_50069_.
            BlockState state = i == 0 || this.f_19796_.m_188503_(4) < 2 ? ore.m_49966_() : Blocks.f_50069_.m_49966_();
            // The snapshot is taken before the block is set, and the state is only set when the
            // event is not cancelled.
            if (!ForgeEventFactory.onBlockPlace(actor, BlockSnapshot.create(level.m_46472_(), level, at), Direction.UP)) {
                level.m_46597_(at, state);
            }
        }
    }

    @Mod.EventBusSubscriber(modid = "thaumicconcilium", bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class MeteorLifecycle {
        @SubscribeEvent
        public static void register(RegisterEvent event) {
            // Without the integration the type is never registered, and TYPE stays empty.
            if (!ArsLegacyIntegration.available()) return;
            event.register(ForgeRegistries.Keys.ENTITY_TYPES, helper -> helper.register(ID, EntityType.Builder
                    .<ConciliumMoonstoneMeteor>m_20704_(ConciliumMoonstoneMeteor::new, MobCategory.MISC)
                    .m_20699_(0.5F, 0.5F).m_20702_(12).m_20717_(1).m_20712_(ID.toString())));
        }
    }

    @Mod.EventBusSubscriber(modid = "thaumicconcilium", bus = Mod.EventBusSubscriber.Bus.MOD,
            value = Dist.CLIENT)
    public static final class Client {
        @SubscribeEvent
        public static void render(EntityRenderersEvent.RegisterRenderers event) {
            // The same check guards TYPE.get(), which would fail for an unregistered type.
            if (ArsLegacyIntegration.available()) event.registerEntityRenderer(TYPE.get(), Renderer::new);
        }

        private static final class Renderer extends EntityRenderer<ConciliumMoonstoneMeteor> {
            Renderer(EntityRendererProvider.Context context) { super(context); }
            @Override public ResourceLocation m_5478_(ConciliumMoonstoneMeteor entity) {
                // The block atlas matches the block model drawn below.
                return TextureAtlas.f_118259_;
            }
            @Override
            public void m_7392_(ConciliumMoonstoneMeteor meteor, float yaw, float partial,
                               PoseStack pose, MultiBufferSource buffers, int light) {
                // Only plain meteors draw a block; shooting stars rely on the super call and their
                // particles.
                if (!meteor.shootingStar()) {
                    pose.m_85836_();
                    pose.m_85841_(0.5F, 0.5F, 0.5F);
                    // The translate runs after the half scale, so the unit block model becomes a
                    // 0.5 cube spanning -0.25 to 0.25 around the entity origin.
                    pose.m_85837_(-0.5, -0.5, -0.5);
                    Minecraft.m_91087_().m_91289_().m_110912_(
                            Blocks.f_50069_.m_49966_(), pose, buffers, light,
                            OverlayTexture.f_118083_);
                    pose.m_85849_();
                }
                super.m_7392_(meteor, yaw, partial, pose, buffers, light);
            }
        }
    }
}
