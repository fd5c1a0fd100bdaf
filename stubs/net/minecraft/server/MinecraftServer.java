// Stand-in for Minecraft 1.20.1's MinecraftServer: only the members Thaumic Concilium calls.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootDataManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.LogicalSide;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final RecipeManager recipes = new RecipeManager();
    private final LootDataManager lootData = new LootDataManager();
    private boolean pvp = true;
    private boolean flightAllowed;

    /** tickServer: Forge's ServerTickEvent around the server's work of one tick. */
    public void m_5705_(BooleanSupplier hasTime) {
        // Keeps no tick count and does no saving or timing work; only the Forge events and the
        // children's tick run.
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        m_5703_(hasTime);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }

    /** tickChildren: each level between its LevelTickEvents, then each player's connection. */
    public void m_5703_(BooleanSupplier hasTime) {
        for (ServerLevel level : levels.values()) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.START, level));
            level.m_8793_(hasTime);
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.END, level));
        }
        for (ServerPlayer player : playerList.m_11314_()) {
            if (player.f_8906_ != null) player.f_8906_.m_9933_();
        }
    }

    public Map<ResourceKey<Level>, ServerLevel> forgeGetWorldMap() { // Forge: the live map of loaded levels
        return levels;
    }

    public ServerLevel m_129880_(ResourceKey<Level> dimension) { // getLevel
        return levels.get(dimension);
    }

    public ServerLevel m_129783_() { // overworld
        return levels.get(Level.f_46428_);
    }

    public Iterable<ServerLevel> m_129785_() { // getAllLevels
        return levels.values();
    }

    public PlayerList m_6846_() { // getPlayerList
        return playerList;
    }

    public RecipeManager m_129894_() { // getRecipeManager
        return recipes;
    }

    public LootDataManager m_278653_() { // getLootData
        return lootData;
    }

    public boolean m_129799_() { // isPvpAllowed
        // Fixed at true with no setter, where Minecraft's server takes it from its settings.
        return pvp;
    }

    public boolean m_129915_() { // isFlightAllowed: off, as on a dedicated server's default
        return flightAllowed;
    }
}
