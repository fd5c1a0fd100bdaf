// Stand-in for Minecraft 1.20.1's ResourceManager: only the members Thaumic Concilium calls.
package net.minecraft.server.packs.resources;

public interface ResourceManager extends ResourceProvider {
}
