// Stand-in for Minecraft 1.20.1's PreparableReloadListener: what the reload listeners Thaumic Concilium registers are.
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {
}
