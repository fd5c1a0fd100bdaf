// Stand-in for Minecraft 1.20.1's ServerLevel: only the members Thaumic Concilium calls.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;

public class ServerLevel extends Level implements WorldGenLevel {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, DimensionType dimensionType, RegistryAccess registryAccess, long seed) {
        super(dimension, dimensionType, registryAccess, false, seed);
        this.server = server;
    }

    /** tick: the game's per-tick work on this level, as far as the mod's blocks and entities need it. */
    public void m_8793_(BooleanSupplier hasTime) {
        gameTime++;
        // Day time advances every tick here, regardless of the daylight-cycle game rule that
        // Minecraft checks.
        dayTime++;
        List<ScheduledTick> due = new ArrayList<>();
        for (ScheduledTick tick : scheduled) if (tick.time() <= gameTime) due.add(tick);
        scheduled.removeAll(due);
        for (ScheduledTick tick : due) {
            BlockState state = m_8055_(tick.pos());
            if (state.m_60713_(tick.block())) state.m_222963_(this, tick.pos(), f_46441_);
        }
        for (Entity entity : new ArrayList<>(entities)) {
            if (entity.m_213877_() || entity.m_20159_()) continue;
            entity.f_19797_++;
            entity.m_8119_();
            // Only direct passengers are ticked; Minecraft also ticks riders of riders
            // recursively.
            for (Entity passenger : entity.m_20197_()) {
                if (!passenger.m_213877_()) {
                    passenger.f_19797_++;
                    passenger.m_6083_();
                }
            }
        }
        entities.removeIf(Entity::m_213877_);
        for (BlockEntity entity : blockEntities()) {
            if (entity.m_58901_()) continue;
            tickBlockEntity(entity);
        }
    }

    private <T extends BlockEntity> void tickBlockEntity(T entity) {
        BlockState state = m_8055_(entity.m_58899_());
        @SuppressWarnings("unchecked")
        BlockEntityTicker<T> ticker = state.m_155944_(this, (net.minecraft.world.level.block.entity.BlockEntityType<T>) entity.m_58903_());
        if (ticker != null) ticker.m_155252_(this, entity.m_58899_(), state, entity);
    }

    public <T extends ParticleOptions> int m_8767_(T particle, double x, double y, double z, int count,
            double dx, double dy, double dz, double speed) { // sendParticles: the renderer's; counts the players in reach
        int sent = 0;
        // No packet is sent; only players within 32 blocks (squared distance under 1024) are
        // counted.
        for (ServerPlayer player : m_6907_()) if (player.m_20275_(x, y, z) < 1024.0) sent++;
        return sent;
    }

    public void m_143261_(ServerPlayer player, Entity.RemovalReason reason) { // removePlayerImmediately
        player.m_142687_(reason);
        entities.remove(player);
    }

    public Entity m_8791_(UUID id) { // getEntity
        for (Entity entity : entities) if (!entity.m_213877_() && id.equals(entity.m_20148_())) return entity;
        return null;
    }

    public Iterable<Entity> m_8583_() { // getAllEntities
        List<Entity> out = new ArrayList<>();
        for (Entity entity : entities) if (!entity.m_213877_()) out.add(entity);
        return out;
    }

    @Override
    public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity entity : entities) if (entity instanceof ServerPlayer player && !entity.m_213877_()) out.add(player);
        return out;
    }

    public BlockPos m_220360_() { // getSharedSpawnPos
        // Derived from the surface height at x 0, z 0 rather than the spawn point Minecraft stores
        // in the level data.
        return new BlockPos(0, m_6924_(Heightmap.Types.WORLD_SURFACE, 0, 0), 0);
    }

    @Override
    public MinecraftServer m_7654_() {
        return server;
    }

    @Override
    public ServerLevel m_6018_() {
        return this;
    }

    @Override
    public RecipeManager m_7465_() {
        return server.m_129894_();
    }
}
