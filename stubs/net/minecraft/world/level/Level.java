// Stand-in for Minecraft 1.20.1's Level: only the members Thaumic Concilium calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public abstract class Level implements LevelAccessor, AutoCloseable {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("overworld"));
    public static final ResourceKey<Level> f_46429_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_nether"));
    public static final ResourceKey<Level> f_46430_ = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("the_end"));
    private static final float[] MOON_BRIGHTNESS = {1.0F, 0.75F, 0.5F, 0.25F, 0.0F, 0.25F, 0.5F, 0.75F};

    public final RandomSource f_46441_; // random
    public final boolean f_46443_; // isClientSide
    private final ResourceKey<Level> dimension;
    private final DimensionType dimensionType;
    private final RegistryAccess registryAccess;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    private final GameRules gameRules = new GameRules();
    private final WorldBorder worldBorder = new WorldBorder();
    private final Map<Long, Holder<Biome>> biomes = new HashMap<>();
    private final Holder<Biome> defaultBiome;
    private final BiomeManager biomeManager;
    private final DamageSources damageSources;
    protected long gameTime;
    protected long dayTime;
    public boolean restoringBlockSnapshots; // Forge: set while block snapshots are put back
    protected final List<ScheduledTick> scheduled = new ArrayList<>();
    protected Difficulty difficulty = Difficulty.NORMAL;

    protected Level(ResourceKey<Level> dimension, DimensionType dimensionType, RegistryAccess registryAccess, boolean clientSide, long seed) {
        this.dimension = dimension;
        this.dimensionType = dimensionType;
        this.registryAccess = registryAccess;
        this.defaultBiome = Biome.byDimension(dimension);
        this.f_46443_ = clientSide;
        this.f_46441_ = RandomSource.m_216335_(seed);
        this.biomeManager = new BiomeManager(pos -> biomes.getOrDefault(column(pos), this.defaultBiome));
        this.damageSources = new DamageSources(registryAccess);
    }

    private static long column(BlockPos pos) {
        return (long) pos.m_123341_() << 32 | pos.m_123343_() & 0xFFFFFFFFL;
    }

    /** The host's chunk biome storage: sets the biome of the column at pos. */
    public void setBiome(BlockPos pos, Holder<Biome> biome) {
        // This keeps one biome per x-z column. Minecraft stores biomes per 4×4×4 cell, so they can
        // vary with height.
        biomes.put(column(pos), biome);
    }

    public ResourceKey<Level> m_46472_() { // dimension
        return dimension;
    }

    public long m_46467_() { // getGameTime
        return gameTime;
    }

    public boolean m_46461_() { // isDay: the sky is bright enough
        if (m_6042_().f_63854_().isPresent()) return false;
        // Brightness here depends on the day time alone. Minecraft also darkens the sky for rain
        // and thunder, so a thunderstorm at noon is not day there but is day here.
        double f = 0.5 + 2.0 * Math.max(-0.25, Math.min(0.25, Math.cos(m_6042_().m_63904_(dayTime) * Math.PI * 2)));
        return (int) ((1.0 - f) * 11.0) < 4;
    }

    public boolean m_46462_() { // isNight
        return !m_6042_().f_63854_().isPresent() && !m_46461_();
    }

    public LevelChunk m_6325_(int chunkX, int chunkZ) { // getChunk: every chunk of the host is loaded
        // A new chunk object is built on every call, where Minecraft returns the chunk it has
        // loaded.
        return new LevelChunk(this, new ChunkPos(chunkX, chunkZ));
    }

    protected record ScheduledTick(BlockPos pos, Block block, long time) {
    }

    public void m_186460_(BlockPos pos, Block block, int delay) { // scheduleTick
        scheduled.add(new ScheduledTick(pos.m_7949_(), block, gameTime + delay));
    }

    public MinecraftServer m_7654_() { // getServer
        return null;
    }

    public GameRules m_46469_() { // getGameRules
        return gameRules;
    }

    public DamageSources m_269111_() { // damageSources
        return damageSources;
    }

    public abstract RecipeManager m_7465_(); // getRecipeManager

    @Override
    public DimensionType m_6042_() {
        return dimensionType;
    }

    public RegistryAccess m_9598_() { // registryAccess
        return registryAccess;
    }

    @Override
    public BiomeManager m_7062_() {
        return biomeManager;
    }

    public WorldBorder m_6857_() { // getWorldBorder
        return worldBorder;
    }

    @Override
    public Difficulty m_46791_() {
        return difficulty;
    }

    @Override
    public DifficultyInstance m_6436_(BlockPos pos) {
        // Minecraft passes the day time, the chunk's inhabited time and the moon brightness for
        // the day-time phase. Here game time serves for both the time and the phase, and inhabited
        // time is always 0.
        return new DifficultyInstance(difficulty, gameTime, 0L, MOON_BRIGHTNESS[(int) (gameTime / 24000L % 8L)]);
    }

    @Override
    public boolean m_7232_(int chunkX, int chunkZ) {
        // This is only a bounds check: any chunk within 1,875,000 chunks of the origin on both
        // axes counts as present. Minecraft asks its chunk source whether the chunk is loaded.
        return Math.abs(chunkX) < 1875000 && Math.abs(chunkZ) < 1875000;
    }

    public boolean m_46805_(BlockPos pos) { // isLoaded
        return !m_151570_(pos) && m_7232_(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        BlockState state = blocks.get(pos);
        return state == null ? Blocks.f_50016_.m_49966_() : state;
    }

    @Override
    public BlockEntity m_7702_(BlockPos pos) {
        BlockEntity entity = blockEntities.get(pos);
        return entity == null || entity.m_58901_() ? null : entity;
    }

    /** All block entities the level keeps, for the host's tick. */
    protected List<BlockEntity> blockEntities() {
        return new ArrayList<>(blockEntities.values());
    }

    public void m_151523_(BlockEntity entity) { // setBlockEntity
        BlockPos pos = entity.m_58899_().m_7949_();
        if (!m_8055_(pos).m_155947_()) return;
        entity.m_142339_(this);
        BlockEntity old = blockEntities.put(pos, entity);
        if (old != null && old != entity) old.m_7651_();
    }

    public void m_46747_(BlockPos pos) { // removeBlockEntity
        BlockEntity old = blockEntities.remove(pos);
        if (old != null) old.m_7651_();
    }

    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (m_151570_(pos)) return false;
        pos = pos.m_7949_();
        BlockState old = m_8055_(pos);
        if (old == state) return false;
        if (state.m_60795_()) blocks.remove(pos);
        else blocks.put(pos, state);
        boolean moving = (flags & 64) != 0;
        if (!f_46443_) old.m_60753_(this, pos, state, moving);
        else if (!old.m_60713_(state.m_60734_()) && old.m_155947_()) m_46747_(pos);
        if (!m_8055_(pos).m_60713_(state.m_60734_())) return false;
        if (!f_46443_) state.m_60696_(this, pos, old, moving);
        if (state.m_155947_()) {
            BlockEntity entity = m_7702_(pos);
            if (entity == null) {
                BlockEntity created = state.m_60734_() instanceof EntityBlock block ? block.m_142194_(pos, state) : null;
                if (created != null) m_151523_(created);
            } else {
                entity.m_155250_(state);
            }
        }
        // Flag 16 is never read, so no neighbour shape updates follow, and flag 2 triggers no
        // sendBlockUpdated call. Minecraft's setBlock does both.
        if ((flags & 1) != 0) {
            m_46672_(pos, old.m_60734_());
            if (state.m_60807_()) m_46717_(pos, state.m_60734_());
        }
        return true;
    }

    public boolean m_46597_(BlockPos pos, BlockState state) { // setBlockAndUpdate
        return m_7731_(pos, state, 3);
    }

    public boolean m_7471_(BlockPos pos, boolean moving) { // removeBlock
        return m_7731_(pos, m_6425_(pos).m_76188_(), 3 | (moving ? 64 : 0));
    }

    public void m_46672_(BlockPos pos, Block block) { // blockUpdated
        for (Direction side : Direction.values()) {
            BlockPos next = pos.m_121945_(side);
            m_8055_(next).m_60690_(this, next, block, pos, false);
        }
    }

    public void m_46717_(BlockPos pos, Block block) { // updateNeighbourForOutputSignal: only comparators listen, the host has none
    }

    public void m_7260_(BlockPos pos, BlockState old, BlockState now, int flags) { // sendBlockUpdated: the clients' part
    }

    public int m_277185_(BlockPos pos, Direction side) { // getSignal
        BlockState state = m_8055_(pos);
        int signal = state.m_60746_(this, pos, side);
        if (!state.m_60796_(this, pos)) return signal;
        int direct = 0;
        for (Direction dir : Direction.values()) direct = Math.max(direct, m_8055_(pos.m_121945_(dir)).m_60775_(this, pos.m_121945_(dir), dir));
        return Math.max(signal, direct);
    }

    public boolean m_276867_(BlockPos pos) { // hasNeighborSignal
        return m_277086_(pos) > 0;
    }

    public int m_277086_(BlockPos pos) { // getBestNeighborSignal
        int best = 0;
        for (Direction side : Direction.values()) best = Math.max(best, m_277185_(pos.m_121945_(side), side));
        return best;
    }

    @Override
    public int m_6924_(Heightmap.Types type, int x, int z) {
        // The heightmap type is ignored, so the top non-air block of any kind counts. Minecraft's
        // types, such as MOTION_BLOCKING, skip blocks like flowers.
        for (int y = m_151558_() - 1; y >= m_141937_(); y--) {
            if (!m_8055_(new BlockPos(x, y, z)).m_60795_()) return y + 1;
        }
        return m_141937_();
    }

    @Override
    public boolean m_45756_(Entity entity, AABB box) {
        // Only blocks and the world border are checked. Minecraft's noCollision also fails on
        // collidable entities such as boats and shulkers.
        for (BlockPos pos : BlockPos.m_121940_(BlockPos.m_274561_(box.f_82288_ - 1, box.f_82289_ - 1, box.f_82290_ - 1),
                BlockPos.m_274561_(box.f_82291_, box.f_82292_, box.f_82293_))) {
            for (AABB part : m_8055_(pos).m_60812_(this, pos).m_83299_()) {
                if (part.m_82386_(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()).m_82381_(box)) return false;
            }
        }
        return worldBorder.m_61935_(box);
    }

    @Override
    public boolean m_45784_(Entity entity) {
        for (Entity other : entities) {
            // Only living entities obstruct here. Minecraft counts every entity that blocks
            // building, which also includes boats, minecarts and primed TNT.
            if (other != entity && other instanceof LivingEntity && !other.m_213877_() && other.m_20191_().m_82381_(entity.m_20191_())) return false;
        }
        return true;
    }

    @Override
    public boolean m_7967_(Entity entity) {
        if (entity.m_213877_() || entities.contains(entity)) return false;
        if (entity.getClass() == net.minecraft.world.entity.item.ItemEntity.class) { // Forge's join hook: an item's own entity replaces it
            net.minecraft.world.item.ItemStack stack = ((net.minecraft.world.entity.item.ItemEntity) entity).m_32055_();
            // The custom entity is added to the list at once. Forge queues it for a later
            // addFreshEntity call instead.
            Entity custom = stack.m_41720_().hasCustomEntity(stack) ? stack.m_41720_().createEntity(this, entity, stack) : null;
            if (custom != null) {
                entity.m_146870_();
                entities.add(custom);
                return false;
            }
        }
        entities.add(entity);
        return true;
    }

    public Entity m_6815_(int id) { // getEntity
        for (Entity entity : entities) if (entity.m_19879_() == id && !entity.m_213877_()) return entity;
        return null;
    }

    @Override
    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> out = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity != except && !entity.m_213877_() && entity.m_20191_().m_82381_(box) && filter.test(entity)) out.add(entity);
        }
        return out;
    }

    @Override
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && !entity.m_213877_() && entity.m_20191_().m_82381_(box) && filter.test(type.cast(entity))) {
                out.add(type.cast(entity));
            }
        }
        return out;
    }

    @Override
    public List<? extends Player> m_6907_() {
        List<Player> out = new ArrayList<>();
        for (Entity entity : entities) if (entity instanceof Player player && !entity.m_213877_()) out.add(player);
        return out;
    }

    public boolean m_7966_(Player player, BlockPos pos) { // mayInteract
        return worldBorder.m_61937_(pos);
    }

    public Explosion m_254849_(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) { // explode
        return m_255391_(source, x, y, z, radius, false, interaction);
    }

    public Explosion m_255391_(Entity source, double x, double y, double z, float radius, boolean fire, ExplosionInteraction interaction) { // explode
        // The fire flag is ignored, so no fire is ever placed. Minecraft hands it to the
        // explosion, which sets fires when it is true.
        boolean destroy = switch (interaction) {
            case NONE -> false;
            case MOB -> gameRules.m_46207_(GameRules.f_46132_);
            default -> true;
        };
        Explosion explosion = new Explosion(this, source, x, y, z, radius, destroy);
        if (!f_46443_) explosion.m_46061_();
        return explosion;
    }

    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { // playSound
    }

    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) { // playSound
    }

    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch,
            boolean delayed) { // playLocalSound: the client's
    }

    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) { // addParticle
    }

    public void m_7228_(double x, double y, double z, double dx, double dy, double dz, CompoundTag tag) { // createFireworks
    }

    public void m_46796_(int type, BlockPos pos, int data) { // levelEvent
    }

    public void m_7605_(Entity entity, byte event) { // broadcastEntityEvent
    }

    @Override
    public void close() {
        entities.clear();
        blockEntities.clear();
    }

    public enum ExplosionInteraction {
        NONE, MOB
    }
}
