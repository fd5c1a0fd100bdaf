// Stand-in for Minecraft 1.20.1's ClientLevel: only the members Thaumic Concilium calls.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;

public class ClientLevel extends Level {
    private final ClientPacketListener connection;
    private final DimensionSpecialEffects effects;

    public ClientLevel(ClientPacketListener connection, ResourceKey<Level> dimension, DimensionType dimensionType, RegistryAccess registryAccess, long seed) {
        super(dimension, dimensionType, registryAccess, true, seed);
        this.connection = connection;
        this.effects = DimensionSpecialEffects.m_108876_(dimensionType);
    }

    public DimensionSpecialEffects m_104583_() { // effects
        return effects;
    }

    @Override
    public RecipeManager m_7465_() {
        return connection.m_105141_();
    }

    @Override
    public MinecraftServer m_7654_() { // getServer: a client level has none
        return null;
    }

    @Override
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        // Goes straight to the particle engine, skipping the game's 32-block distance cut-off and
        // its reduction by the particle setting.
        Minecraft.m_91087_().f_91061_.m_107370_(particle, x, y, z, dx, dy, dz);
    }
}
