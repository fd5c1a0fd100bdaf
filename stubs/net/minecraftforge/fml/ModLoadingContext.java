// Stand-in for Forge 1.20.1's ModLoadingContext: the active mod and the configs it registers, for the host to load.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public final class ModLoadingContext {
    private static final ModLoadingContext CONTEXT = new ModLoadingContext();

    private final List<ModConfig> configs = new ArrayList<>();
    private String activeNamespace = "minecraft";

    private ModLoadingContext() {
    }

    public static ModLoadingContext get() {
        return CONTEXT;
    }

    public String getActiveNamespace() {
        return activeNamespace;
    }

    /** Set by the host while it constructs a mod. */
    public void setActiveNamespace(String modId) {
        activeNamespace = modId;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        configs.add(new ModConfig(type, spec, activeNamespace));
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
        configs.add(new ModConfig(type, spec, activeNamespace, fileName));
    }

    /** The configs registered so far, for the host to load. */
    public List<ModConfig> getConfigs() {
        return List.copyOf(configs);
    }
}
