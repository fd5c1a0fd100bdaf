// Stand-in for Minecraft 1.20.1's LootPoolEntryContainer: only the members Thaumic Concilium calls.
package net.minecraft.world.level.storage.loot.entries;

public abstract class LootPoolEntryContainer {
}
