// Stand-in for Forge 1.20.1's ModConfig: a registered config spec and its type.
package net.minecraftforge.fml.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class ModConfig {
    public enum Type {
        COMMON, CLIENT, SERVER
    }

    private final Type type;
    private final ForgeConfigSpec spec;
    private final String modId;

    /**
     * Unlike Forge's ModConfig, which keeps the file name for the config file, this stub drops
     * fileName.
     */
    public ModConfig(Type type, ForgeConfigSpec spec, String modId, String fileName) {
        this(type, spec, modId);
    }

    public ModConfig(Type type, ForgeConfigSpec spec, String modId) {
        this.type = type;
        this.spec = spec;
        this.modId = modId;
    }

    public Type getType() {
        return type;
    }

    public ForgeConfigSpec getSpec() {
        return spec;
    }

    public String getModId() {
        return modId;
    }
}
