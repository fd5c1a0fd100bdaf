// Stand-in for Minecraft 1.20.1's AbstractPackResources: only the members Thaumic Concilium calls or overrides.
package net.minecraft.server.packs;

public abstract class AbstractPackResources implements PackResources {
    protected AbstractPackResources(String name, boolean isBuiltin) {
    }
}
